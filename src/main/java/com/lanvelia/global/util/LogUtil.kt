/*
 * Thin wrappers over android.util.Log, where a null message is logged as the text "null" instead
 * of failing.
 */
package com.lanvelia.global.util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, t: Throwable?) {
        // Uses the throwable's message as the log text, followed by its stack trace.
        Log.e(tag, t?.message, t)
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        Log.v(tag, msg.toString())
    }
}
