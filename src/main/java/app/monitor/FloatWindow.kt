/*
 * Shared holder for a floating window's WindowManager and layout params, plus a Handler that, on
 * any message, logs a debug event with the current displayTypes list and lastValue, flagged
 * Type.NO when the list is empty.
 */
package app.monitor

import android.os.Handler
import android.os.Message
import android.view.WindowManager

object FloatWindow {
    var windowManager: WindowManager? = null

    var layoutParams: WindowManager.LayoutParams? = null

    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (displayTypes.isNotEmpty()) {
                EventTrack.debug("悬浮窗", KeyValue("source", displayTypes.toString()), value = lastValue)
            } else {
                EventTrack.debug("悬浮窗", KeyValue("source", displayTypes.toString()), value = lastValue, typeStatus = Type.NO)
            }
        }
    }
    var lastValue = ""

    // 当前展示的广告
    val displayTypes = ArrayList<String>()

}
