/*
 * Opens WifiActivity with the animator duration scale set to 1 and waits for its Lottie
 * composition. For each of two functions, it clicks the last child of the page in fl_content,
 * which must be a Button, and checks that no result page shows yet. It then advances the main
 * looper by 10 s and expects a WifiResultView whose first text starts with "已加速" for the first
 * function and "已全面检测" for the second.
 */
package com.tool.`in`

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.monitor.WifiResultView
import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.testing.TestEnv
import com.tool.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration


/** The WiFi screen: both functions run and show their result pages. */
@RunWith(RobolectricTestRunner::class)
class WifiActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun eachFunctionRunsAndShowsItsResult() {
        // A duration scale of 1 makes animators run for their set time instead of ending at once,
        // so the looper advances decide when the results appear.
        android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, "animator_duration_scale", 1f)
        val activity = Robolectric.buildActivity(WifiActivity::class.java).setup().get()
        val content = activity.findViewById<FrameLayout>(R.id.fl_content)
        val lottie = activity.findViewById<LottieAnimationView>(R.id.lot_wifi)
        TestEnv.settle { lottie.composition != null }
        val results = listOf("已加速", "已全面检测")
        // The order matters: the second iteration clicks on whatever page fl_content shows after
        // the first result and the 20 s advance.
        for (result in results) {
            val page = content.getChildAt(0) as android.view.ViewGroup
            (page.getChildAt(page.childCount - 1) as Button).performClick()
            assertFalse(content.getChildAt(0) is WifiResultView)
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10))
            TestEnv.settle { content.getChildAt(0) is WifiResultView }
            assertTrue(((content.getChildAt(0) as WifiResultView).getChildAt(0) as TextView).text.startsWith(result))
            // Advances a further 20 s before the next iteration reads the first child of
            // fl_content again.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(20))
        }
    }
}
