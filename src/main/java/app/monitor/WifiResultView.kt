/*
 * A vertical stack, centered horizontally: the result at 20sp, the tip at 14sp, and a button whose
 * click calls onNext.
 */
package app.monitor

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A function's result, a tip for the next function and the button that starts it. */
class WifiResultView(
    activity: Activity,
    result: String,
    tips: String,
    button: String,
    onNext: () -> Unit
) : LinearLayout(activity) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        for ((text, size) in listOf(result to 20f, tips to 14f)) {
            val tv = TextView(activity)
            tv.text = text
            tv.textSize = size
            tv.setTextColor(Color.WHITE)
            addView(tv)
        }
        val btn = Button(activity)
        btn.text = button
        // Nothing here blocks repeated taps, so onNext may run more than once.
        btn.setOnClickListener { onNext() }
        addView(btn)
    }
}
