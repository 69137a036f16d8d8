// Stand-in for the ad SDK (DuoYou game wall, com.duoyou): the offer-wall entry. No network, so
// opening the wall does nothing.
package com.duoyou.task.openapi;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Opens the game wall for the user. */
    public void a(Context context, String userId, int type) {
    }
}
