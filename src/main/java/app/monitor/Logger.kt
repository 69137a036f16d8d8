/*
 * Writes monitor messages to Logcat under one tag: plain text at debug, warn or info level, and a
 * Throwable at error level with its stack trace.
 */
package app.monitor

import android.util.Log

object Logger {
    private const val TAG = "Monitor"

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
