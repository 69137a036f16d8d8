/*
 * Lazily created singleton that reports, at most once, the seconds elapsed since launchTime as a
 * stat event.
 */
package com.lanvelia.utils;

import com.lanvelia.stat.StatManager2;
import com.lanvelia.stat.StatParam;

public class LaunchTimer {

    public static volatile LaunchTimer sLaunchTimer;
    public long launchTime;
    public boolean reported;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static LaunchTimer getInstance() {
        if (sLaunchTimer == null) {
            synchronized (LaunchTimer.class) {
                if (sLaunchTimer == null) {
                    sLaunchTimer = new LaunchTimer();
                }
            }
        }
        return sLaunchTimer;
    }

    public void reportLaunchToExit() {
        if (!reported) {
            // Milliseconds times 0.001 gives seconds; e.g. 2500 ms becomes 2.5.
            float time = (float) ((System.currentTimeMillis() - launchTime) * 0.001);
            StatManager2.getInstance().onEvent("open_launchtoexit_time", new StatParam("open_launchtoexit_time", time));
            reported = true;
        }
    }
}
