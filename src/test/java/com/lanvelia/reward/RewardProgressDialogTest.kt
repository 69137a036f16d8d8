package com.lanvelia.reward

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Reward and target in yuan from the balance; the progress animates; the button closes and calls back. */
@RunWith(RobolectricTestRunner::class)
class RewardProgressDialogTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun showsRewardAndTargetFromTheBalanceAndTheButtonCloses() {
        TestEnv.freshUserWith(2000)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var positive = 0
        val dialog = RewardProgressDialog(12345) { positive++ }
        dialog.showWhenResume(activity, activity.supportFragmentManager, null)
        fun text(id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()
        // settle, not waitUntil: the answers wait behind the screen's layout until the clock moves a frame on.
        TestEnv.settle { dialog.view != null && text(R.id.tvTarget).isNotEmpty() }
        // 2000 coins: the first tier above them is 0.3 yuan (3000 coins), so 0.66 of the way.
        assertEquals(listOf("1.23", "0.30", "再赚 0.10 全额提现"), listOf(text(R.id.tvReward), text(R.id.tvTarget), text(R.id.tvHint)))
        val progress = dialog.requireView().findViewById<LottieAnimationView>(R.id.lavProgress)
        TestEnv.settle { progress.progress > 0.65f }

        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        TestEnv.settle { !dialog.isAdded }
        assertEquals(1, positive)
        assertFalse(dialog.isAdded)
    }
}
