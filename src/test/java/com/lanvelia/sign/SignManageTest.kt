package com.lanvelia.sign

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import com.module.gamevaluelibrary.data.AwardData
import com.module.gamevaluelibrary.data.SignInResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignManageTest {

    @Before
    fun setUp() {
        TestEnv.start()
    }

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun side(times: Int, remaining: Int, interval: Long) = SignInResult().apply {
        awards = (1..7).map { d -> AwardData().apply { day = d; amount = d * 10f } }
        currentDay = 3; this.times = times; remainingTimes = remaining; this.interval = interval
    }

    /** No times left says so; a wait counts down in the dialog and turns back to "can sign". */
    @Test
    fun endedAndWaitingStatesAndTheCountdown() {
        val ended = SignData().apply { setAdvancedSign(side(2, 0, 0)); setOrdinarySign(side(2, 0, 0)) }
        assertEquals(SignStatus.SignInEnd, ended.signStatus)
        val endDialog = SignDialog.Builder(activity).setSignData(ended).build().apply { show() }
        assertEquals("今天签到次数已用完", endDialog.findViewById<TextView>(R.id.tv_bottom_tip).text.toString())
        assertFalse(endDialog.findViewById<View>(R.id.tv_operation_normal).isShown)
        endDialog.dismiss()

        val waiting = SignData().apply { setAdvancedSign(side(3, 2, 0)); setOrdinarySign(side(3, 3, 3000)) }
        assertEquals(SignStatus.SignInWait, waiting.signStatus)
        assertEquals(5, waiting.remainingTimes)
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), waiting.ordinaryRewards.map { it.day })
        assertEquals(30f, waiting.ordinaryReward!!.amount)
        val dialog = SignDialog.Builder(activity).setSignData(waiting).build().apply { show() }
        assertFalse(dialog.findViewById<View>(R.id.parent_operation_advance).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_bottom_tip).text.startsWith("下次签到倒计时："))
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(SignStatus.CanSignIn, waiting.signStatus)
        assertTrue(dialog.findViewById<View>(R.id.parent_operation_advance).isShown)
        assertEquals("今日剩余：5次", dialog.findViewById<TextView>(R.id.tv_bottom_tip).text.toString())
    }
}
