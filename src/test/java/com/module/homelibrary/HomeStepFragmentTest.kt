/*
 * Hosts MainActivity against the TestEnv backend with a fresh zero-coin user, finds the
 * HomeStepFragment it adds, and waits for the loading view to go. The tests cover steps from a
 * shadowed step counter, the box and random coins, the new-user packet, invite codes, the sign
 * entry, the withdrawal tip, and the tab's lifecycle. Dialogs are found through ShadowDialog or
 * the fragment managers. Each payout is checked twice: by the amount the RewardDialog shows and by
 * the balance BalanceManager reports afterwards. home and main are set again on every openHome, so
 * the helpers always read the latest screen.
 */
package com.module.homelibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanvelia.ad.AdManager2
import com.lanvelia.ad.AdSwitchType
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.main.MainActivity
import com.lanvelia.newuser.NewUserDialog2
import com.lanvelia.reward.RewardProgressDialog
import com.lanvelia.reward.RewardTipsDialog
import com.lanvelia.sign.SignDialog
import com.lanvelia.task.BoxTaskHelper
import com.lanvelia.testing.TestEnv
import com.lanvelia.utils.LaunchTimer
import com.lanvelia.view.RewardDialog
import com.module.exchangelibrary.ExchangeActivity
import com.module.gamevaluelibrary.data.AwardData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.lanvelia.R as AppR

/** The home tab of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeStepFragmentTest {

    @Before
    fun setUp() {
        TestEnv.start()
        // Every test starts from a fresh user holding 0 coins.
        TestEnv.freshUserWith(0)
    }

    /**
     * Set by openHome, so reading it before a screen is open throws.
     */
    private lateinit var home: HomeStepFragment
    private lateinit var main: ActivityController<MainActivity>

    /** Hosts the main screen ([before] sees its activity before it is created) and waits for the task list. */
    private fun openHome(before: (MainActivity) -> Unit = {}) {
        // The controller is built but not yet created, so before can prepare the activity, for
        // example add a sensor, before the fragment looks for it.
        main = Robolectric.buildActivity(MainActivity::class.java)
        before(main.get())
        val fragments = main.setup().get().supportFragmentManager
        TestEnv.settle { fragments.fragments.any { it is HomeStepFragment && it.view != null } }
        // single() fails if more than one home fragment is attached.
        home = fragments.fragments.filterIsInstance<HomeStepFragment>().single()
        // The loading view going away marks the task list as loaded.
        TestEnv.settle { view<View>(R.id.loading_view).visibility == View.GONE }
    }

    /**
     * requireView throws once the fragment's view has been destroyed.
     */
    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)

    /** The home screen's reward dialog: screens of earlier tests stay alive and may still show their own. */
    private fun rewardShown(): RewardDialog {
        // Only showing dialogs that belong to this screen's activity count, and last() takes the
        // most recent of them.
        fun shown() = ShadowDialog.getShownDialogs().filterIsInstance<RewardDialog>().filter { it.isShowing && it.activity === home.activity }
        TestEnv.settle { shown().isNotEmpty() }
        return shown().last()
    }

    private fun amountOf(dialog: RewardDialog) = dialog.findViewById<TextView>(AppR.id.tv_reward_amount).text.toString()

    /**
     * A step-counter event carries the running total since boot as its single value.
     */
    private fun stepEvent(counter: Float) =
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)).setValues(floatArrayOf(counter)).build()

    @Test
    fun stepsShowAndExchangingThemPaysCoins() {
        // The step counter is added before setup so the fragment finds it when it registers.
        openHome { shadowOf(it.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)) }
        val sensors = shadowOf(home.requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        sensors.sendSensorEventToListeners(stepEvent(1000f))
        sensors.sendSensorEventToListeners(stepEvent(1500f))
        val steps = view<TextView>(R.id.step_count_view)
        // The two readings of 1000 and 1500 show as 500 steps, the difference between them.
        TestEnv.settle { steps.text.toString() == "500" }

        view<View>(R.id.exchange_view).performClick()
        val hint = ShadowDialog.getLatestDialog()
        assertEquals("500步", hint.findViewById<TextView>(R.id.stepNumTv).text.toString())
        hint.findViewById<View>(R.id.uploadStepTv).performClick()
        // Uploading the 500 steps pays 500 coins.
        assertEquals("+500金币", amountOf(rewardShown()))
        TestEnv.settle { BalanceManager.getCoin() == 500 }
        // the server now holds the 500 steps and nothing is left to exchange
        assertEquals("500", steps.text.toString())
        view<View>(R.id.exchange_view).performClick()
        assertEquals("0步", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.stepNumTv).text.toString())
    }

    /** The ad switches come from the backend with the login: the box shows once they are in. */
    private fun openHomeWithTheBox() {
        openHome()
        // Waiting for a non-zero width matters because drawn builds a bitmap of the view's size,
        // and Bitmap.createBitmap rejects a zero width.
        TestEnv.settle { view<View>(R.id.box_view).run { visibility == View.VISIBLE && width > 0 } }
    }

    /** The game hall's switch is read as the home tab is made: it shows from the next start, with the switches stored. */
    @Test
    fun theGameHallShowsFromTheSwitchesOfTheLastLogin() {
        // The first start stores the switches that came with the login. The second start reads the
        // game switch when the tab is built, so only that start shows the button.
        openHome()
        TestEnv.settle { AdManager2.isSwitchOpen(AdSwitchType.GAME2_SWITCH) }
        openHome()
        assertEquals(View.VISIBLE, view<View>(R.id.btnGame).visibility)
    }

    /** Pixels that [view] draws. */
    private fun drawn(view: View): Int {
        // ARGB_8888 pixels are packed as ARGB ints, so ushr 24 leaves the alpha, and a non-zero
        // alpha marks a pixel that was drawn.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
            .count { it ushr 24 != 0 }
    }

    /** Claims the random coin, which pays at once when its answer asks for no video; answers its amount. */
    private fun claimTheCoin(): Int {
        val coin = view<View>(R.id.btnRedPackage)
        TestEnv.settle { coin.visibility == View.VISIBLE }
        // The amount is read from the coin's tag before the click, and !! fails if the tag is
        // missing.
        val amount = (coin.getTag(AppR.id.tag_award_data) as AwardData).amount!!.toInt()
        coin.performClick()
        val coinReward = rewardShown()
        assertEquals("+${amount}金币", amountOf(coinReward))
        coinReward.findViewById<View>(AppR.id.btn_reward_close).performClick()
        return amount
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBoxOpensWithoutTheVideoThenCountsDown() {
        // NATIVE graphics mode makes draw() render real pixels, so drawn can see the box art.
        openHomeWithTheBox()
        // the openable box shows its art
        assertTrue(drawn(view(R.id.box_view)) > 0)
        view<View>(R.id.box_view).performClick()
        // The box dialog's open button pays 50 coins without a video.
        ShadowDialog.getLatestDialog().findViewById<View>(AppR.id.btn_box_open).performClick()
        val boxReward = rewardShown()
        assertEquals("+50金币", amountOf(boxReward))
        TestEnv.settle { BalanceManager.getCoin() == 50 }
        // Opening the box starts its countdown, so the remaining time is positive.
        assertTrue(BoxTaskHelper.getRemainTime() > 0)
        boxReward.findViewById<View>(AppR.id.btn_reward_close).performClick()

        // the box's answer asks for a video; the random coin follows its own, which asks for none
        claimTheCoin()

        view<View>(R.id.box_view).performClick()
        val locked = ShadowDialog.getLatestDialog()
        // While the countdown runs, the box dialog's title ends with the wait text and its open
        // button is disabled.
        assertTrue(locked.findViewById<TextView>(AppR.id.tv_box_title).text.endsWith("后可开启"))
        assertFalse(locked.findViewById<View>(AppR.id.btn_box_open).isEnabled)
        locked.dismiss() // the helper keeps its dialog across screens
    }

    @Test
    fun randomCoinsPayByTheirIdAndTheBoxOpensThroughTheVideo() {
        openHomeWithTheBox()
        // The first random coin pays at once, so the balance equals its amount.
        val amount = claimTheCoin()
        TestEnv.settle { BalanceManager.getCoin() == amount }

        // the server asks for the video before the next coin: the tip plays it, then the coin pays
        val fly = view<View>(R.id.fly_red_package)
        val flyAmount = (fly.getTag(AppR.id.tag_award_data) as AwardData).amount!!.toInt()
        fly.performClick()
        // The tip is hosted by the home fragment's own child fragment manager, not the activity's.
        TestEnv.settle { home.childFragmentManager.fragments.any { it is RewardTipsDialog } }
        home.childFragmentManager.fragments.filterIsInstance<RewardTipsDialog>().single()
            .requireView().findViewById<View>(AppR.id.btn_reward_tips_confirm).performClick()
        val flyReward = rewardShown()
        assertEquals("+${flyAmount}金币", amountOf(flyReward))
        flyReward.findViewById<View>(AppR.id.btn_reward_close).performClick()
        TestEnv.settle { BalanceManager.getCoin() == amount + flyAmount }

        view<View>(R.id.box_view).performClick()
        // The box's video button pays the same 50 coins as opening it.
        ShadowDialog.getLatestDialog().findViewById<View>(AppR.id.btn_box_video).performClick()
        val boxReward = rewardShown()
        assertEquals("+50金币", amountOf(boxReward))
        // nothing pays a double of the box, so none is offered
        assertEquals(View.GONE, boxReward.findViewById<View>(AppR.id.btn_reward_double).visibility)
        TestEnv.settle { BalanceManager.getCoin() == amount + flyAmount + 50 }
    }

    /** The invite entry's breathing stops with the tab and starts again on its return; a tab whose view is gone (as the pager detaches it) hears no broadcasts. */
    @Test
    fun theTabStopsItsLoopsAndReceiversWhenItGoes() {
        // Reads LocalBroadcastManager's private receiver map by reflection and counts the
        // StepReceiver keys among the registered receivers.
        fun stepReceivers() = LocalBroadcastManager::class.java.getDeclaredField("mReceivers").apply { isAccessible = true }
            .get(LocalBroadcastManager.getInstance(main.get())).let { it as Map<*, *> }.keys.count { it is StepReceiver }
        openHome()
        // The first invite animator is started after the screen settles.
        TestEnv.settle { home.mInviteCodeAnimatorFirst?.isStarted == true }
        val receivers = stepReceivers()
        main.pause()
        // Pausing the activity stops both invite animators.
        assertFalse(home.mInviteCodeAnimatorFirst!!.isStarted || home.mInviteCodeAnimatorSecond!!.isStarted)
        main.resume()
        assertTrue(home.mInviteCodeAnimatorFirst!!.isStarted)
        // Detaching destroys the fragment's view, and that must unregister exactly one
        // StepReceiver.
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        assertEquals(receivers - 1, stepReceivers())
    }

    @Test
    fun theNewUserPacketPaysOnce() {
        openHome()
        val fm = home.requireActivity().supportFragmentManager
        // For a fresh user the new-user dialog appears and the red packet icon is visible.
        TestEnv.settle { fm.fragments.any { it is NewUserDialog2 } }
        assertEquals(View.VISIBLE, view<View>(R.id.redPacketIv).visibility)
        fm.fragments.filterIsInstance<NewUserDialog2>().single().requireView().findViewById<View>(AppR.id.btn_new_user_open).performClick()
        TestEnv.settle { fm.fragments.any { it is RewardTipsDialog } }
        fm.fragments.filterIsInstance<RewardTipsDialog>().single().requireView().findViewById<View>(AppR.id.btn_reward_tips_confirm).performClick()
        TestEnv.settle { fm.fragments.any { it is RewardProgressDialog } }
        TestEnv.settle { BalanceManager.getCoin() > 0 }
        val paid = BalanceManager.getCoin()
        // Once paid, the red packet icon hides.
        assertEquals(View.GONE, view<View>(R.id.redPacketIv).visibility)

        // performClick runs the listener even on a gone view. After a refresh, no new dialog opens
        // and the balance is unchanged, so the packet pays only once.
        view<View>(R.id.redPacketIv).performClick()
        BalanceManager.refresh()
        TestEnv.settle { fm.fragments.none { it is NewUserDialog2 } }
        assertEquals(paid, BalanceManager.getCoin())
    }

    @Test
    fun aValidInviteCodeBindsAndAnUnknownOneShowsTheHint() {
        // Logs in with the current device id to get a user id that serves as a valid invite code,
        // before switching to a fresh user.
        val inviter = HttpManager.getInstance()!!.create(AppApi::class.java)
            .login(HttpManager.jsonBody(JSONObject().put("deviceId", UserManager.getDeviceId()))).blockingFirst().data!!.userId!!
        TestEnv.freshUserWith(0)
        openHome()
        fun submit(code: String) {
            view<View>(R.id.inputInviteCodeIv).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(AppR.id.et_invite_code).setText(code)
            dialog.findViewById<View>(AppR.id.tv_invite_submit).performClick()
        }
        submit("999999")
        TestEnv.settle { ShadowToast.getTextOfLatestToast() == "请输入正确的邀请码" }
        submit(inviter)
        TestEnv.settle { ShadowToast.getTextOfLatestToast() == "填写邀请码成功" }
    }

    @Test
    fun theSignEntryShowsTheSignedDaysAndOpensTheSignDialog() {
        // With the sign data cleared, the entry reads zero signed days.
        TestEnv.forgetSignData()
        openHome()
        val entry = view<View>(R.id.to_sign_text_layout)
        TestEnv.settle { entry.visibility == View.VISIBLE }
        assertEquals("已签0天", view<TextView>(R.id.to_sign_text).text.toString())
        entry.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is SignDialog && dialog.isShowing)
    }

    /** The new-user tip counts the minutes of play down to the withdrawal; leaving the app reports the launch time once. */
    @Test
    fun theTipBarCountsDownThenOpensWithdrawal() {
        // 4000 coins, and the launch report is cleared so this test can see it fire.
        TestEnv.freshUserWith(4000)
        LaunchTimer.getInstance().reported = false
        // 510_000 ms is 8.5 minutes of stored foreground time, set before the tab reads it. The
        // tip then reads two minutes, one minute after a minute of looper time, and the
        // withdrawable text after another minute.
        openHome { SpHelper.getInstance().putLong("foreground_live_time", 510_000L) }
        val tip = view<TextView>(R.id.exchange_tips_text)
        TestEnv.settle { tip.text.toString() == "【新人专享】再玩 2 分钟,立可提现0.3元" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("【新人专享】再玩 1 分钟,立可提现0.3元", tip.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("当前可提现0.3元", tip.text.toString())
        view<View>(R.id.exchange_tips).performClick()
        TestEnv.nextStarted(ExchangeActivity::class.java)

        // Counts the StatManager2 log lines that start with the launch-to-exit key.
        fun launchStats() = ShadowLog.getLogsForTag("StatManager2").count { it.msg.startsWith("open_launchtoexit_time") }
        main.pause().stop()
        // Stopping the screen reports the launch time once, and a later start-stop cycle adds no
        // second report.
        assertEquals(1, launchStats())
        main.start().resume().pause().stop()
        assertEquals(1, launchStats())
    }
}
