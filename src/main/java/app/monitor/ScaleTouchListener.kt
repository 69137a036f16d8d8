/*
 * Touch listener that animates the view to the given scale on press and back to 1 on release or
 * cancel, each animation lasting duration milliseconds.
 */
package app.monitor

import android.view.MotionEvent
import android.view.View

class ScaleTouchListener(val view: View, val scale: Float, val duration: Long) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                view.animate().scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .start()
            }

            MotionEvent.ACTION_UP -> {

                val x = event.x
                val y = event.y
                val viewWidth = view.width
                val viewHeight = view.height
                view.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(duration)
                        .start()

                // Clicks only when the release point lies strictly within 0..width and 0..height,
                // so lifting the finger outside the view, or exactly on an edge, skips the click.
                if (x > 0 && x < viewWidth && y > 0 && y < viewHeight) {
                    view.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL ->
                view.animate().scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .start()
        }

        // Always consumes the event, so performClick above is the only way these touches produce a
        // click.
        return true
    }


}
