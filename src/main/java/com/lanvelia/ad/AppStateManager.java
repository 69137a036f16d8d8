package com.lanvelia.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvelia.global.sp.SpHelper;
import com.lanvelia.utils.LaunchTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: whether the app is in the foreground, the top activity, and the
 * total time spent in the foreground, stored in ms under "foreground_live_time" each minute while in
 * the foreground and when the app leaves it. The first leaving reports the launch-to-exit time.
 */
public final class AppStateManager implements Application.ActivityLifecycleCallbacks {
    private static final String KEY_FOREGROUND_LIVE_TIME = "foreground_live_time";
    private static final long REFRESH_INTERVAL_MS = 60_000L;

    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;
    private long foregroundSince;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable keepCurrent = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** The top activity, or null when none is alive. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Adds the foreground time since the last refresh to the stored total. */
    public void refresh() {
        if (!isForeground()) return;
        long now = SystemClock.elapsedRealtime();
        long total = SpHelper.getInstance().getLong(KEY_FOREGROUND_LIVE_TIME, 0L) + (now - foregroundSince);
        SpHelper.getInstance().putLong(KEY_FOREGROUND_LIVE_TIME, total);
        foregroundSince = now;
    }

    /** Finishes every activity of the app. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
            handler.postDelayed(keepCurrent, REFRESH_INTERVAL_MS);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount == 1) {
            refresh();
            handler.removeCallbacks(keepCurrent);
            LaunchTimer.getInstance().reportLaunchToExit();
        }
        if (startedCount > 0) startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }
}
