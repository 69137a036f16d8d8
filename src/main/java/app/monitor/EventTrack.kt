package app.monitor

import android.util.Log

class KeyValue(val key: String, val value: String) {
    override fun toString(): String = "$key=$value"
}

/** Whether a tracked value counts (NO: nothing to show). */
enum class Type { YES, NO }

/** Monitor events, recorded in the local log. */
object EventTrack {
    private const val TAG = "EventTrack"

    fun debug(name: String, vararg params: KeyValue, value: String = "", typeStatus: Type = Type.YES) {
        Log.d(TAG, "$name ${params.joinToString(", ")} value=$value type=$typeStatus")
    }

    fun track(name: String, value: String?, vararg params: KeyValue) {
        Log.i(TAG, "$name ${params.joinToString(", ")} value=$value")
    }
}
