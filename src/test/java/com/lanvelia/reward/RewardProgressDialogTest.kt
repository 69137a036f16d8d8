package com.lanvelia.reward

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardProgressDialogTest {

    @Before
    fun setUp() {
        TestEnv.start()
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    private fun host(reward: Int, myCoin: Int, onPositive: () -> Unit = {}): RewardProgressDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return RewardProgressDialog(reward, myCoin, onPositive = onPositive).also { it.showNow(activity.supportFragmentManager, "rpd") }
    }

    private fun text(d: RewardProgressDialog, id: Int) = d.requireView().findViewById<TextView>(id).text.toString()

    /** Job 19: reward and target in yuan from the balance, animated progress, the button closes and calls back. */
    @Test
    fun showsRewardAndTargetAndClosesOnTheButton() {
        var positive = 0
        val dialog = host(12345, 1000) { positive++ }
        TestEnv.waitUntil { text(dialog, R.id.tvTarget).isNotEmpty() }
        assertEquals("1.23", text(dialog, R.id.tvReward))
        val target = BigDecimal(text(dialog, R.id.tvTarget))
        assertEquals("再赚 ${target - BigDecimal("0.10")} 全额提现", text(dialog, R.id.tvHint))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val expected = BigDecimal(1000).divide(target.multiply(BigDecimal(10000)), 2, java.math.RoundingMode.DOWN).toFloat()
        assertEquals(expected, dialog.requireView().findViewById<LottieAnimationView>(R.id.lavProgress).progress, 0.011f)
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, positive)
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    /** Whole rewards drop their decimals, tiny ones show 0.01, and a reached target caps the rest at 0. */
    @Test
    fun roundingAndReachedTarget() {
        val whole = host(20000, 10_000_000)
        TestEnv.waitUntil { text(whole, R.id.tvTarget).isNotEmpty() }
        assertEquals("2", text(whole, R.id.tvReward))
        assertEquals("再赚 0 全额提现", text(whole, R.id.tvHint))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1f, whole.requireView().findViewById<LottieAnimationView>(R.id.lavProgress).progress, 0.001f)
        val tiny = host(50, 0)
        TestEnv.waitUntil { text(tiny, R.id.tvTarget).isNotEmpty() }
        assertEquals("0.01", text(tiny, R.id.tvReward))
    }
}
