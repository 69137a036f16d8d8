package com.lanvelia.global.util

import android.app.Activity

object ActivityChecker {
    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
