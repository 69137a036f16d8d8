package com.lanvelia.internal

import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil

/** Activation tracking: records the activation of a type and marks it as sent. */
object InternalTracker {

    @JvmStatic
    fun track(type: Int) {
        LogUtil.i("InternalTracker", "activate type=$type")
        SpHelper.getInstance().putBoolean("key_activated_type_$type", true)
    }
}
