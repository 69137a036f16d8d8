/*
 * Builds white, centered two-line content from title and message each time show runs, then
 * schedules dismiss when timeout is positive. dismiss always cancels the pending auto-dismiss, so
 * a manual close leaves no stray callback.
 */
package app.monitor

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A title and a message that dismiss themselves after [timeout] ms (0 = stay). */
class TipDialog(activity: Activity) : Dialog(activity) {
    var title = ""
    var message = ""
    var timeout = 0

    private val handler = Handler(Looper.getMainLooper())
    private val autoDismiss = Runnable { dismiss() }

    /**
     * Set title, message and timeout before show; later changes appear only at the next show.
     */
    override fun show() {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(48, 48, 48, 48)
        layout.setBackgroundColor(Color.WHITE)
        for ((text, size) in listOf(title to 18f, message to 14f)) {
            val tv = TextView(context)
            tv.text = text
            tv.textSize = size
            tv.gravity = Gravity.CENTER
            tv.setTextColor(Color.DKGRAY)
            layout.addView(tv)
        }
        setContentView(layout)
        super.show()
        // The countdown is posted after super.show, so it starts once the dialog is on screen. A
        // negative timeout also keeps the dialog open.
        if (timeout > 0) handler.postDelayed(autoDismiss, timeout.toLong())
    }

    override fun dismiss() {
        handler.removeCallbacks(autoDismiss)
        super.dismiss()
    }
}
