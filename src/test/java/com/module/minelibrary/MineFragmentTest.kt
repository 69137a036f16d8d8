/*
 * Opens MainActivity under TestEnv and takes its single MineFragment once that fragment has a
 * view. One test detaches and re-attaches the fragment and checks that its child fragment manager
 * still holds exactly one AmountFragment. Another test seeds a user with 1000 gold and checks the
 * gold and cash texts and the three-item amount list. It also checks that the welfare, coin and
 * cash entries start their activities. The last test completes an upgrade task through AppApi and
 * checks that the gold text keeps the old balance while the receive panel shows, and updates only
 * after the panel hides.
 */
package com.module.minelibrary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import com.module.exchangelibrary.AmountFragment
import com.module.exchangelibrary.ExchangeActivity
import com.module.lotteryticket.lotteryticket.LotteryTicketActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Before
    fun setUp() = TestEnv.start()

    private fun openMine(): MineFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait is for a view and not just for the fragment, because the tests read views
        // through requireView, which throws while the view is null.
        TestEnv.settle { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /** The pager detaches and attaches a page: its new view keeps the one amount list. */
    @Test
    fun aRecreatedViewKeepsOneAmountList() {
        val mine = openMine()
        // commitNow runs each transaction at once, so detach destroys the view and attach creates
        // a new one before the check; an extra AmountFragment would show as a count of 2.
        mine.parentFragmentManager.beginTransaction().detach(mine).commitNow()
        mine.parentFragmentManager.beginTransaction().attach(mine).commitNow()
        TestEnv.settle { mine.view != null }
        assertEquals(1, mine.childFragmentManager.fragments.count { it is AmountFragment })
    }

    private fun text(mine: MineFragment, id: Int) = mine.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheBalanceTheTiersAndOpensItsEntries() {
        TestEnv.freshUserWith(1000)
        val mine = openMine()
        TestEnv.settle { text(mine, R.id.tvGold) == "1000" && text(mine, R.id.tvCash) == "0.10" }
        val amounts = mine.childFragmentManager.fragments.filterIsInstance<AmountFragment>().single()
        val rv = amounts.requireView().findViewById<RecyclerView>(com.module.exchangelibrary.R.id.rv)
        TestEnv.settle { rv.adapter!!.itemCount == 3 }

        mine.requireView().findViewById<View>(R.id.ivWelfare).performClick()
        // Each expected activity class is given in click order, right after its click, so the
        // three entries are checked one at a time.
        TestEnv.nextStarted(LotteryTicketActivity::class.java)
        mine.requireView().findViewById<View>(R.id.containerCoin).performClick()
        TestEnv.nextStarted(ExchangeActivity::class.java)
        mine.requireView().findViewById<View>(R.id.containerCash).performClick()
        TestEnv.nextStarted(ExchangeActivity::class.java)
    }

    @Test
    fun moreGoldShowsTheReceivePanelThenTheNewBalance() {
        TestEnv.freshUserWith(200)
        val mine = openMine()
        TestEnv.settle { text(mine, R.id.tvGold) == "200" }
        // Completes the "upgrade" task directly through the API and blocks on the first response,
        // so the change is made before BalanceManager.refresh runs.
        HttpManager.getInstance()!!.create(AppApi::class.java)
            .completeTask(HttpManager.jsonBody(JSONObject().put("code", "upgrade"))).blockingFirst()
        BalanceManager.refresh()
        val panel = mine.requireView().findViewById<View>(R.id.dialogReceive)
        TestEnv.settle { panel.visibility == View.VISIBLE }
        // The gold text still reads the old 200 while the panel is visible.
        assertEquals("200", text(mine, R.id.tvGold))
        // the home tab's own balance refreshes may show 700 before the coin fly ends: wait for the panel
        TestEnv.settle { panel.visibility != View.VISIBLE }
        // 700 is the earlier 200 plus the 500 paid by the upgrade task.
        assertEquals("700", text(mine, R.id.tvGold))
    }
}
