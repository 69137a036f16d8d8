package com.lanvelia.global.util

import android.app.Activity

object TipsUtil {
    /** A short tip over the given screen. */
    @JvmStatic
    fun show(activity: Activity?, msg: String) {
        if (ActivityChecker.isValid(activity)) ToastUtil.show(activity, msg)
    }
}
