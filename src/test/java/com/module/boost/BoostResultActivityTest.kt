/*
 * Starts BoostResultActivity with or without an app count and a side flag, and checks its texts
 * and where its items lead. It also checks that a pending charge reward shows in RewardDialog
 * after the interstitial. Controllers made through start go into started and are destroyed after
 * each test. The first test logs in, so the backend's task switch shows the item list.
 */
package com.module.boost

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanvelia.balance.BalanceManager
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import com.lanvelia.view.RewardDialog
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

/** Texts from the app count, the items' navigation (plain and side entry), the charge reward. */
@RunWith(RobolectricTestRunner::class)
class BoostResultActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    private val started = mutableListOf<ActivityController<*>>()

    /**
     * app_count is put only when given, so null reaches the screen's no-count text. setup takes
     * the screen through create, start, resume and visible.
     */
    private fun start(count: Int?, side: Boolean) = Robolectric.buildActivity(BoostResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BoostResultActivity::class.java).putExtra("side", side)
            .apply { if (count != null) putExtra("app_count", count) }).also { started += it }.setup().get()

    /** Ends the screens, so that their charge requests still on the way pay no later test's user. */
    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    @Test
    fun countShownAndItemOpensTheLottery() {
        TestEnv.login()
        val activity = start(3, false)
        assertEquals("已经加速3款应用", activity.findViewById<TextView>(R.id.boost_tips).text)
        // the backend's task switch shows the items
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.result_list).visibility)
        // item_1 starts LotteryTicketActivity with from set to "result" and finishes this screen.
        activity.findViewById<View>(R.id.item_1).performClick()
        assertEquals("result", TestEnv.nextStarted(LotteryTicketActivity::class.java).getStringExtra("from"))
        assertTrue(activity.isFinishing)
    }

    /** A pending charge reward is paid once the interstitial has played, and shows in RewardDialog. */
    @Test
    fun aPendingChargeRewardShowsAfterTheInterstitial() {
        TestEnv.freshUserWith(0)
        // Built here instead of through start, so it is not in started and closeScreens leaves it
        // alone.
        val controller = Robolectric.buildActivity(BoostResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BoostResultActivity::class.java).putExtra("app_count", 3)).create()
        controller.start().resume().visible()
        TestEnv.settle { ShadowDialog.getLatestDialog() is RewardDialog }
        assertEquals("+200金币", ShadowDialog.getLatestDialog().findViewById<TextView>(com.lanvelia.R.id.tv_reward_amount).text.toString())
        // The fresh user starts with 0 coins, so a balance of 200 means the shown reward was paid.
        TestEnv.settle { BalanceManager.getCoin() == 200 }
    }

    @Test
    fun noCountAndSideEntryGoThroughTheMainScreen() {
        val activity = start(null, true)
        assertEquals("手机暂不需要优化", activity.findViewById<TextView>(R.id.boost_tips2).text)
        // From the side entry, item_3 first starts the main screen.
        activity.findViewById<View>(R.id.item_3).performClick()
        TestEnv.nextStarted(MainActivity::class.java)
        // After 1.6 s more on the clock, a second MainActivity start follows, with "idiomGameBox"
        // as the value of one of its extras.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1600))
        val open = TestEnv.nextStarted(MainActivity::class.java)
        assertTrue(open.extras!!.keySet().any { open.extras!!.get(it) == "idiomGameBox" })
        // Back from a side-entry screen with a count of 0 also leads to the main screen.
        start(0, true).onBackPressed()
        TestEnv.nextStarted(MainActivity::class.java)
    }
}
