/*
 * Builds custom views directly on an activity and checks what their own code sets. It covers
 * SignProgressView's day text and click listener, BoxFloatView's countdown and open box,
 * GradientColorTextView's colours and shader after a draw, and FloatStarView starting its
 * animation once attached.
 */
package com.lanvelia.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /** The seven sign days, the box countdown and open box, the gradient text, the playing star. */
    @Test
    fun widgetsShowWhatTheirCodeSets() {
        val sign = SignProgressView(activity)
        assertEquals("7天", sign.dayText7.text.toString())
        var clicks = 0
        sign.listener = SignProgressView.SignListener { clicks++ }
        sign.signLayout4.performClick()
        assertEquals(1, clicks)

        val box = BoxFloatView(activity)
        // 3 725 000 ms is 1 h 2 min 5 s, shown as 01:02:05 while the open-box animation stays
        // invisible.
        box.setBoxProgress(3_725_000)
        assertEquals("01:02:05", box.timeView.text.toString())
        assertEquals(View.INVISIBLE, box.animContainer.visibility)
        // Zero switches to the open box: the time is gone, the animation container shows, and the
        // box image holds no drawable.
        box.setBoxProgress(0)
        assertEquals(View.GONE, box.timeView.visibility)
        assertEquals(View.VISIBLE, box.animContainer.visibility)
        assertNull(box.boxImage.drawable)


        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.startColor, "#FF0000").build()
        val text = GradientColorTextView(activity, attrs)
        assertEquals(0xFFFF0000.toInt(), text.startColor)
        // Only startColor is given in the attributes, so endColor keeps the view's default.
        assertEquals(0xFFFCCD86.toInt(), text.endColor)
        text.text = "12.5"
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        text.layout(0, 0, 200, 50)
        // The shader is checked after a draw, once layout has fixed the width at 200 px, the value
        // viewWidth reports.
        text.draw(Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)))
        assertTrue(text.paint.shader is LinearGradient)
        assertEquals(200, text.viewWidth)

        // Paused frames: unpaused, the star's whole run passes within one idle, as Robolectric ends an endless animator after a repeat.
        ShadowChoreographer.setPaused(true)
        // setContentView attaches the star to a window, and the settle below moves the paused
        // clock until it reports animating.
        val star = FloatStarView(activity).also { activity.setContentView(it) }
        TestEnv.settle { star.isAnimating }
    }
}
