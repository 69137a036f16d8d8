/*
 * Counts started activities to tell when the app moves between foreground and background. At each
 * move, SessionTracker first reports the duration that just ended and then records the new state.
 * start registers the callbacks with the application once, and later calls do nothing. Only the
 * start and stop callbacks have bodies.
 */
package com.lanvelia.global.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.monitor.SessionTracker;

/** Drives SessionTracker: each switch between foreground and background ends an active session. */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private int startedCount;
    private boolean started;

    public AppManager(Application application) {
        this.application = application;
    }

    public void start() {
        if (started) return;
        started = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Reports the session that just ended, then records which kind starts now. */
    private void switchTo(boolean foreground) {
        SessionTracker.INSTANCE.reportActiveDuration();
        SessionTracker.INSTANCE.setForeground(foreground);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the first start after none switches to foreground; later starts just raise the
        // count.
        if (startedCount++ == 0) switchTo(true);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The check keeps a stop with no matching counted start, such as one from an activity
        // started before registration, from driving the count below zero.
        if (startedCount > 0 && --startedCount == 0) switchTo(false);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
