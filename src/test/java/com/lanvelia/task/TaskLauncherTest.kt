/*
 * Checks that TaskLauncher's callback fires exactly once, with (rewarded, clicked). A played video
 * gives true and false. An empty ad id, or DomesticAdManager.failAll making every ad fail, gives
 * false and false.
 */
package com.lanvelia.task

import android.app.Activity
import com.domestic.DomesticAdManager
import com.lanvelia.testing.TestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** TaskLauncher calls back exactly once with the outcome of the video. */
@RunWith(RobolectricTestRunner::class)
class TaskLauncherTest {

    @Before
    fun setUp() = TestEnv.start()

    @After
    fun tearDown() {
        // failAll is a static switch, so it is reset after each test or later tests would see
        // failing ads.
        DomesticAdManager.failAll = false
    }

    private fun launch(adId: String): List<Pair<Boolean, Boolean>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        TaskLauncher().launch(activity, adId) { rewarded, clicked -> results += rewarded to clicked }
        TestEnv.settle { results.isNotEmpty() }
        // A further settle lets late posts run, so a second callback would show up in results and
        // fail the equality check.
        TestEnv.settle { true }
        return results
    }

    @Test
    fun callsBackOnceOnSuccessAndOnFailure() {
        assertEquals(listOf(true to false), launch("宝箱"))
        assertEquals(listOf(false to false), launch(""))
        DomesticAdManager.failAll = true
        assertEquals(listOf(false to false), launch("宝箱"))
    }
}
