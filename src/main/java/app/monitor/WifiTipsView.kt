/*
 * Stacks the tip text above a button labelled with title. A click hands the function given at
 * construction to onStart, which tells the caller what to run.
 */
package app.monitor

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tool.`in`.WifiFunction

/** The first Wi-Fi step: a tip and a button that starts [function]. */
class WifiTipsView(
    activity: Activity,
    tips: String,
    title: String,
    function: WifiFunction,
    onStart: (WifiFunction) -> Unit
) : LinearLayout(activity) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val tv = TextView(activity)
        tv.text = tips
        tv.textSize = 16f
        tv.setTextColor(Color.WHITE)
        addView(tv)
        val btn = Button(activity)
        btn.text = title
        // function is captured when the view is built, so every click passes that same value.
        btn.setOnClickListener { onStart(function) }
        addView(btn)
    }
}
