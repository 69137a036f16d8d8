package com.module.homelibrary.exchangeprogressbar

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextProgressBarTest {

    /** The progress text is the whole percent and the bar follows it; drawing clips at the progress. */
    @Test
    fun progressTextFollowsTheProgress() {
        val bar = TextProgressBar(RuntimeEnvironment.getApplication())
        assertEquals("0%", bar.text)
        bar.setProgress(42.7f)
        assertEquals("42%", bar.text)
        bar.layout(0, 0, 100, 20)
        bar.draw(Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)))
        assertEquals(42.7f, bar.progressWidth, 0.01f)
    }
}
