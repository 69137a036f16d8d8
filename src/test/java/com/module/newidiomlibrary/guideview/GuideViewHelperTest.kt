/*
 * Sets a Button as the content of a plain Activity and shows a GuideViewHelper over it twice:
 * first with FINGER_SCROLL, then with FINGER_CLICK from a second helper. Both use a ViewInfo at
 * left 10, top 20, 100 wide and 40 high. Overlays are found as GuideFrameLayout children of the
 * decor view. The test checks the finger image's start position, that the second show still leaves
 * one overlay, and that removeGuideView removes it.
 */
package com.module.newidiomlibrary.guideview

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The guide overlay is added once however often shown, carries its finger, and is removed. */
@RunWith(RobolectricTestRunner::class)
class GuideViewHelperTest {

    @Test
    fun guideOverlayShowsAndRemoves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = Button(activity).also { activity.setContentView(it) }
        val root = activity.window.decorView as ViewGroup
        // Only direct children of the decor view are scanned, so an overlay added deeper in the
        // tree would not be counted.
        fun overlays() = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<GuideFrameLayout>()
        val info = ViewInfo().apply { width = 100; height = 40; left = 10; top = 20 }
        GuideViewHelper(activity).addView(target, info).show(GuideViewHelper.AnimatorType.FINGER_SCROLL)
        // the swipe starts 10 px into the target
        val finger = overlays().single().let { overlay -> (0 until overlay.childCount).map { overlay.getChildAt(it) } }.filterIsInstance<ImageView>().single()
        // With info.left at 10 the expected value is 20f, however it is split between marginStart
        // and translationX.
        assertEquals(info.left + 10f, (finger.layoutParams as ViewGroup.MarginLayoutParams).marginStart + finger.translationX)
        // A new helper over the same activity; the count of 1 below shows that the first overlay
        // is not left beside the new one.
        val helper = GuideViewHelper(activity).addView(target, info)
        helper.show(GuideViewHelper.AnimatorType.FINGER_CLICK)
        assertEquals(1, overlays().size)
        assertTrue(overlays()[0].childCount > 0)
        helper.removeGuideView()
        assertEquals(0, overlays().size)
    }
}
