/*
 * Follows the boost result test's pattern for CoolResultActivity. The temperature extra fills the
 * tip. The side entry opens the main screen and, once the clock moves 1.6 s, the item's
 * LotteryTicketActivity. A pending charge reward shows in RewardDialog after the interstitial.
 * Screens made through start are destroyed after each test, and the first test logs in so the item
 * list shows.
 */
package com.module.cool

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import com.lanvelia.view.RewardDialog
import com.module.boost.R
import com.module.lotteryticket.lotteryticket.LotteryTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Texts from the temperature; the side entry opens the main screen, then the item; the charge reward. */
@RunWith(RobolectricTestRunner::class)
class CoolResultActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Both the temperature and the side flag go in as extras, and the controller is kept for
     * closeScreens.
     */
    private fun start(temperature: Int, side: Boolean) = Robolectric.buildActivity(CoolResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CoolResultActivity::class.java)
            .putExtra("cool_temperature", temperature).putExtra("side", side)).also { started += it }.setup().get()

    /** Ends the screens, so that their charge requests still on the way pay no later test's user. */
    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    @Test
    fun sideEntryShowsTextsAndNavigates() {
        // Logging in stores the backend's switches, which make the result list visible below.
        TestEnv.login()
        val activity = start(5, true)
        assertEquals("一键省电", activity.findViewById<TextView>(R.id.cool_title).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.result_list).visibility)
        // The tip carries the temperature extra, so 5 shows as a 5°C drop.
        assertEquals("已优化 温度下降5°C", activity.findViewById<TextView>(R.id.cool_tips).text)
        activity.findViewById<View>(R.id.item_1).performClick()
        // The screen finishes at once on the click, while the lottery opens only after the main
        // screen and a delay.
        assertTrue(activity.isFinishing)
        TestEnv.nextStarted(MainActivity::class.java)
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1600))
        assertEquals("result", TestEnv.nextStarted(LotteryTicketActivity::class.java).getStringExtra("from"))
    }

    @Test
    fun aPendingChargeRewardShowsAfterTheInterstitial() {
        TestEnv.freshUserWith(0)
        // Built without start, so it is not in started and closeScreens does not end it.
        val controller = Robolectric.buildActivity(CoolResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CoolResultActivity::class.java).putExtra("cool_temperature", 5)).create()
        controller.start().resume().visible()
        // Compares the dialog's activity with this controller's, so a RewardDialog left over from
        // another screen does not end the wait.
        TestEnv.settle { (ShadowDialog.getLatestDialog() as? RewardDialog)?.activity === controller.get() }
        assertEquals("+200金币", ShadowDialog.getLatestDialog().findViewById<TextView>(com.lanvelia.R.id.tv_reward_amount).text.toString())
    }
}
