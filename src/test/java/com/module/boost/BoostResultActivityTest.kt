package com.module.boost

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import com.module.lotteryticket.lotteryticket.LotteryTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Job 13: texts from the app count and the items' navigation, plain and side entry. */
@RunWith(RobolectricTestRunner::class)
class BoostResultActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    private fun start(count: Int?, side: Boolean) = Robolectric.buildActivity(BoostResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BoostResultActivity::class.java).putExtra("side", side)
            .apply { if (count != null) putExtra("app_count", count) }).setup().get()

    @Test
    fun countShownAndItemOpensTheLottery() {
        val activity = start(3, false)
        assertEquals("已经加速3款应用", activity.findViewById<TextView>(R.id.boost_tips).text)
        activity.findViewById<View>(R.id.item_1).performClick()
        assertEquals("result", TestEnv.nextStarted(LotteryTicketActivity::class.java).getStringExtra("from"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noCountAndSideEntryGoThroughTheMainScreen() {
        val activity = start(null, true)
        assertEquals("手机暂不需要优化", activity.findViewById<TextView>(R.id.boost_tips2).text)
        activity.findViewById<View>(R.id.item_3).performClick()
        TestEnv.nextStarted(MainActivity::class.java)
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1600))
        val open = TestEnv.nextStarted(MainActivity::class.java)
        assertTrue(open.extras!!.keySet().any { open.extras!!.get(it) == "idiomGameBox" })
        start(0, true).onBackPressed()
        TestEnv.nextStarted(MainActivity::class.java)
    }
}
