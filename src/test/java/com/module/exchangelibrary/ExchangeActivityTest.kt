package com.module.exchangelibrary

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.main.WithdrawDetailActivity
import com.lanvelia.testing.TestEnv
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

/** A new backend user holding at least [coins] coins, earned through completed tasks. */
internal fun freshUserWith(coins: Int) {
    UserManager::class.java.getDeclaredField("deviceId").apply { isAccessible = true }.set(null, null)
    val api = HttpManager.getInstance()!!.create(AppApi::class.java)
    val times = (coins + 199) / 200
    repeat(times) {
        api.completeTask(HttpManager.jsonBody(JSONObject().put("code", UUID.randomUUID().toString()).put("double", true))).blockingFirst()
    }
    BalanceManager.refresh()
    TestEnv.waitUntil { BalanceManager.balanceLiveData().value?.coin == times * 200 }
}

/** Idles the main looper, advancing its clock so that layout passes and delayed posts run, until [cond] holds. */
internal fun settle(cond: () -> Boolean) = TestEnv.waitUntil {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); cond()
}

/** Job 8: withdrawal through ExchangeActivity and AmountFragment. */
@RunWith(RobolectricTestRunner::class)
class ExchangeActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    private fun openExchange(): ExchangeActivity {
        ARouter.getInstance().build("/exchangeModule/exchangeModule/ExchangeActivity").navigation()
        val intent = TestEnv.nextStarted(ExchangeActivity::class.java)
        return Robolectric.buildActivity(ExchangeActivity::class.java, intent).setup().get()
    }

    /** Clicks the 0.3 yuan tier: the six tiers are the last rows, after the three-day award and the low-threshold slot. */
    private fun pickFirstTier(activity: ExchangeActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.amount_list)
        settle { list.adapter!!.itemCount >= 7 && list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 6) != null }
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 6)!!.itemView.performClick()
    }

    @Test
    fun alipayWithNameAndAccountPaysOutAndOpensTheDetail() {
        freshUserWith(3200)
        val activity = openExchange()
        settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.32") }
        pickFirstTier(activity)
        activity.findViewById<EditText>(R.id.name).setText("张三")
        activity.findViewById<EditText>(R.id.account).setText("13800000000")
        activity.findViewById<TextView>(R.id.withdraw_alipay).performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.money_sdk_wait_for_money), ShadowToast.getTextOfLatestToast())
        val detail = TestEnv.nextStarted(WithdrawDetailActivity::class.java)
        assertEquals("0.3", detail.getStringExtra("amount"))
        assertEquals("13800000000", detail.getStringExtra("account"))
        assertTrue(activity.isFinishing)
        val balance = HttpManager.getInstance()!!.create(AppApi::class.java).balance().blockingFirst()
        assertEquals(200, balance.data!!.coin)
    }

    @Test
    fun emptyFieldsNoTierAndTooFewCoinsEachSaySo() {
        freshUserWith(0)
        val activity = openExchange()
        settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.00") }
        val alipay = activity.findViewById<TextView>(R.id.withdraw_alipay)
        alipay.performClick()
        assertEquals(activity.getString(R.string.money_sdk_invalid_account_name), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.name).setText("张三")
        activity.findViewById<EditText>(R.id.account).setText("13800000000")
        alipay.performClick()
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast())
        pickFirstTier(activity)
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast())
        alipay.performClick()
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun amountFragmentShowsThreeTiersAndATapOpensTheExchange() {
        freshUserWith(0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AmountFragment()).commitNow()
        val rv = host.findViewById<RecyclerView>(R.id.rv)
        settle { rv.adapter!!.itemCount == 3 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        TestEnv.nextStarted(ExchangeActivity::class.java)
    }
}
