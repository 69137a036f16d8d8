/*
 * Builds an AmountItemView straight in an activity, calls its setters, and reads its children by
 * index. Index 0 holds the money, 8 the unit, 1 the coin text, 3 the three-day badge, 4 the hot
 * badge, 6 and 7 the small texts, and 9 the select frame. The test checks texts, visibility, the
 * coin text's shader, how selection reaches child 7, and the measured height.
 */
package com.module.exchangelibrary

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmountItemViewTest {

    /** Amount texts, badges shown only when set, the small texts hide when empty, the select frame when exchangeable. */
    @Test
    fun badgesAndStatesFollowTheSetters() {
        val view = AmountItemView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // The safe cast gives null for a child that is not a TextView, so each !! below fails at
        // once on an unexpected layout.
        fun at(i: Int) = view.getChildAt(i) as? TextView
        view.setMoney("0.3", "元")
        view.setCoin("3000金币")
        assertEquals("0.3", at(0)!!.text.toString())
        assertEquals("元", at(8)!!.text.toString())
        assertEquals("3000金币", at(1)!!.text.toString())
        // Before any badge or small-text setter runs, every child from 2 through 7 starts out
        // gone.
        assertTrue((2..7).all { view.getChildAt(it).visibility == View.GONE })
        view.setHotShow(true)
        view.setThreeDayShow(true, "3天")
        assertEquals(View.VISIBLE, at(4)!!.visibility)
        assertEquals("3天", at(3)!!.text.toString())
        view.setSmallText("x")
        // An empty string hides its small text, while a non-empty one shows it.
        view.setSmallLeftText("")
        assertEquals(View.VISIBLE, at(6)!!.visibility)
        assertEquals(View.GONE, at(7)!!.visibility)
        view.setExchangable(true, true)
        assertEquals(View.VISIBLE, view.getChildAt(9).visibility)
        // Being exchangeable puts a shader on the coin text's paint.
        assertTrue(at(1)!!.paint.shader != null)
        view.setExchangable(false, false)
        assertEquals(View.GONE, view.getChildAt(9).visibility)
        view.isSelected = true
        // Selecting the whole view is passed down to child 7.
        assertTrue(view.getChildAt(7).isSelected)
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // With an exact width of 300 and an unspecified height, the view sets its own height to
        // 210.
        assertEquals(210, view.measuredHeight)
    }
}
