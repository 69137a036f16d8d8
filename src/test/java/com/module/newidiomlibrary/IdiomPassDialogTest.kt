/*
 * Builds an IdiomPassDialog with 3 words, 40 percent, an extra reward of 20 and a multiple of 2,
 * and records every (type, result) pair its listener reports. It checks the four count texts, then
 * drives the buttons through several shows of the same dialog object. Finally it compares the
 * whole report list against 2-true, 0-false, 1-false in that order.
 */
package com.module.newidiomlibrary

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.data.AdInfo
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast


/** The pass dialog shows its counts; each button reports its result once and closes. */
@RunWith(RobolectricTestRunner::class)
class IdiomPassDialogTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun rewardDialogAndItsButtons() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Pair<Int, Boolean>>()
        val dialog = IdiomPassDialog.Builder(activity).setWordsCount(3).setPercent(40).setCoinCount(50)
            .setExtraReward(20).setMultiple(2).setAdInfo(AdInfo().apply { rvideo_id = ""; double_id = "idiom_double" })
            .setOnIdiomPassDialogListener(object : IdiomPassDialog.OnIdiomPassDialogListener {
                override fun onResult(type: Int, result: Boolean) { results += type to result }
            }).build()
        dialog.show()
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        // The builder values are expected to appear as "3", "40%", "金币+20" and "金币X2"; no text is
        // checked for setCoinCount(50).
        assertEquals(listOf("3", "40%", "金币+20", "金币X2"), listOf(text(R.id.tvTotalCount), text(R.id.tvTotalPercent), text(R.id.tvReward1), text(R.id.tvReward2)))
        dialog.findViewById<View>(R.id.llReward2).performClick()
        // After two clicks in the same show, the test expects the ad-loading toast and then the
        // dialog to close.
        dialog.findViewById<View>(R.id.llReward1).performClick()
        assertEquals("广告加载中，请稍后。。。", ShadowToast.getTextOfLatestToast())
        TestEnv.settle { !dialog.isShowing }
        assertFalse(dialog.isShowing)

        dialog.show()
        // tvNext is clicked only after the settle condition sees it VISIBLE.
        TestEnv.settle { dialog.findViewById<View>(R.id.tvNext).visibility == View.VISIBLE }
        dialog.findViewById<View>(R.id.tvNext).performClick()
        dialog.show()
        dialog.findViewById<View>(R.id.llReward1).performClick()
        TestEnv.settle { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        // The list is compared as a whole, so a missing, extra or repeated report, or a different
        // order, fails the test.
        assertEquals(listOf(2 to true, 0 to false, 1 to false), results)
    }
}
