/*
 * Drives the sign-in flow under Robolectric. openDialog loads the sign data through SignManage's
 * requestData, then opens SignDialog through showDialog. Clicks on the dialog's buttons lead to
 * SignGoldRewardDialog or SignNormalDialog, which the tests find with
 * ShadowDialog.getLatestDialog. Each test starts with a fresh backend user holding no coins, and
 * with SignManage's cached data and load time cleared, so the data come from the server again. The
 * statuses list and the updates counter record the callbacks. The last test builds SignData by
 * hand to check the ended and waiting states and the countdown without the server.
 */
package com.lanvelia.sign

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import com.lanvelia.view.SignGoldRewardDialog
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
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignManageTest {

    @Before
    fun setUp() {
        TestEnv.start()
        TestEnv.freshUserWith(0)
        // SignManage is reached through getInstance and keeps its data between calls. Without
        // clearing them, requestData could reuse an earlier test's sign data instead of asking the
        // server for the fresh user's.
        TestEnv.forgetSignData()
    }

    /**
     * Lazy, so the activity is built only after setUp has started the environment. JUnit makes a
     * new test instance per test, so each test gets its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * Every status that onSignDataChanged reports, in order. The tests read the last one as the
     * current state.
     */
    private val statuses = mutableListOf<SignStatus>()
    private var updates = 0

    /** Loads the sign data as the home entry does, then opens the dialog as a tap on the entry does. */
    private fun openDialog(): SignDialog {
        SignManage.getInstance().requestData(object : SignManage.SignDataCallback {
            override fun onSignDataChanged(currentDay: Int, signStatus: SignStatus) { statuses.add(signStatus) }
        }, OnCountDownListener {})
        // The first callback means the data are loaded. showDialog is called only after it, so the
        // dialog is built from the server's answer.
        TestEnv.settle { statuses.isNotEmpty() }
        // The !! fails the test at once if showDialog returns null. The listener adds one to
        // updates each time the dialog reports a change.
        return SignManage.getInstance().showDialog(activity, SignDialog.OnSignDialogListener { updates++ })!!
    }

    /** Waits (moving the clock, so that the open dialog's frames let the answer through) for the sign dialog to close on its reward. */
    private fun rewardShownAfter(dialog: SignDialog): String {
        // The sign dialog closes before the reward dialog takes its place, so once it is closed
        // the latest dialog is the reward.
        TestEnv.settle { !dialog.isShowing }
        val reward = ShadowDialog.getLatestDialog() as SignGoldRewardDialog
        assertTrue(reward.isShowing)
        return reward.findViewById<TextView>(R.id.tv_reward_amount).text.toString()
    }

    /** The server's seven days and remaining times fill the dialog; the ordinary button pays and closes on the reward. */
    @Test
    fun serverDataFillsTheDialogAndTheOrdinarySignPays() {
        val dialog = openDialog()
        assertEquals(SignStatus.CanSignIn, statuses.last())
        // The seven days are split into a top row of four children and a bottom row of three.
        assertEquals(4, dialog.findViewById<LinearLayout>(R.id.ll_sign_days_top).childCount)
        assertEquals(3, dialog.findViewById<LinearLayout>(R.id.ll_sign_days_bottom).childCount)
        assertEquals("+100金币", dialog.findViewById<TextView>(R.id.tv_operation_advance).text.toString())
        assertEquals("+50金币", dialog.findViewById<TextView>(R.id.tv_operation_normal).text.toString())
        // A fresh user's tip shows six remaining times before any sign.
        assertEquals("今日剩余：6次", dialog.findViewById<TextView>(R.id.tv_bottom_tip).text.toString())

        dialog.findViewById<View>(R.id.tv_operation_normal).performClick()
        assertEquals("+50金币", rewardShownAfter(dialog))
        assertEquals(1, updates)
        // The ordinary sign turns the status to waiting, reported through the callback registered
        // in openDialog.
        assertEquals(SignStatus.SignInWait, statuses.last())
    }

    /** The advanced button plays the reward video, reports it, and pays the advanced award. */
    @Test
    fun advancedSignGoesThroughTheRewardVideoAndPays() {
        val dialog = openDialog()
        dialog.findViewById<View>(R.id.parent_operation_advance).performClick()
        assertEquals("+100金币", rewardShownAfter(dialog))
        // The current day counts this first completed sign, so it reads 1.
        assertEquals(1, SignManage.getInstance().getCurrentDay())
    }

    /** A repeat signer with double times left gets SignNormalDialog; its video button doubles the award. */
    @Test
    fun aRepeatSignOffersTheDoubleThroughTheVideo() {
        openDialog().dismiss()
        // signData is private in SignManage, so reflection reaches the loaded object. Changing it
        // in place alters what the next showDialog builds from.
        val data = SignManage::class.java.getDeclaredField("signData").apply { isAccessible = true }.get(SignManage.getInstance()) as SignData
        // With three past signs and one double left, the ordinary button opens the double offer
        // instead of paying at once.
        data.getOrdinarySign()!!.apply { sumTimes = 3; remainingDoubleTimes = 1 }
        SignManage.getInstance().showDialog(activity, SignDialog.OnSignDialogListener { updates++ })!!
            .findViewById<View>(R.id.tv_operation_normal).performClick()
        val offer = ShadowDialog.getLatestDialog() as SignNormalDialog
        assertEquals("看视频领取+100金币", offer.findViewById<TextView>(R.id.tv_sign_normal_double).text.toString())
        offer.findViewById<View>(R.id.tv_sign_normal_double).performClick()
        // The offer closes after the video. The award shown is 100, twice the ordinary 50 seen in
        // the first test.
        TestEnv.settle { !offer.isShowing }
        val reward = ShadowDialog.getLatestDialog() as SignGoldRewardDialog
        assertEquals("+100金币", reward.findViewById<TextView>(R.id.tv_reward_amount).text.toString())
    }

    /**
     * Builds one side's server result: seven awards of day * 10 coins (10 to 70), current day 3,
     * and the given times, remaining times and interval.
     */
    private fun side(times: Int, remaining: Int, interval: Long) = SignInResult().apply {
        awards = (1..7).map { d -> AwardData().apply { day = d; amount = d * 10f } }
        currentDay = 3; this.times = times; remainingTimes = remaining; this.interval = interval
    }

    /** No times left says so; a wait counts down in the dialog and turns back to "can sign". */
    @Test
    fun endedAndWaitingStatesAndTheCountdown() {
        // Both sides have no remaining times, which gives the ended state: the tip says so and the
        // ordinary button is hidden.
        val ended = SignData().apply { setAdvancedSign(side(2, 0, 0)); setOrdinarySign(side(2, 0, 0)) }
        assertEquals(SignStatus.SignInEnd, ended.signStatus)
        val endDialog = SignDialog.Builder(activity).setSignData(ended).build().apply { show() }
        assertEquals("今天签到次数已用完", endDialog.findViewById<TextView>(R.id.tv_bottom_tip).text.toString())
        assertFalse(endDialog.findViewById<View>(R.id.tv_operation_normal).isShown)
        endDialog.dismiss()

        // The ordinary side waits with an interval of 3000, which the countdown runs out within
        // the 4.1 s idled below.
        val waiting = SignData().apply { setAdvancedSign(side(3, 2, 0)); setOrdinarySign(side(3, 3, 3000)) }
        assertEquals(SignStatus.SignInWait, waiting.signStatus)
        // The remaining times of the two sides add up: 2 + 3 = 5.
        assertEquals(5, waiting.remainingTimes)
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), waiting.ordinaryRewards.map { it.day })
        // The ordinary reward is the award of current day 3: 3 * 10 = 30.
        assertEquals(30f, waiting.ordinaryReward!!.amount)
        val dialog = SignDialog.Builder(activity).setSignData(waiting).build().apply { show() }
        // While the status is waiting, the advanced button is hidden.
        assertFalse(dialog.findViewById<View>(R.id.parent_operation_advance).isShown)
        // Moving the clock 1.1 s takes the countdown past its first tick, so the tip shows the
        // countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_bottom_tip).text.startsWith("下次签到倒计时："))
        // Three more seconds make 4.1 s in all, past the interval. The status turns back to
        // CanSignIn, the advanced button returns, and the tip shows the five remaining times.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(SignStatus.CanSignIn, waiting.signStatus)
        assertTrue(dialog.findViewById<View>(R.id.parent_operation_advance).isShown)
        assertEquals("今日剩余：5次", dialog.findViewById<TextView>(R.id.tv_bottom_tip).text.toString())
    }
}
