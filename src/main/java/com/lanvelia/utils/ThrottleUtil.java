/*
 * Per-id throttle: shouldRun is true only when more than interval ms have passed since that id's
 * last true result.
 */
package com.lanvelia.utils;

import android.util.SparseLongArray;

public final class ThrottleUtil {
    public static final SparseLongArray lastTimes = new SparseLongArray();

    public static final ThrottleUtil INSTANCE = new ThrottleUtil();


    public final boolean shouldRun(int id, int interval) {
        long now = System.currentTimeMillis();
        // Unknown ids read as 0, so their first call passes; e.g. with interval 500: true at 1000,
        // false at 1400, true at 1501.
        boolean result = (now - lastTimes.get(id)) > interval;
        if (result) {
            lastTimes.put(id, now);
        }
        return result;
    }
}
