/*
 * Drives withdrawal through ExchangeActivity, opened by its ARouter route, and through
 * AmountFragment, against the TestEnv backend. Each test makes a fresh user with a coin balance
 * and opens the exchange. It waits for the withdrawable text to reflect that balance (3200 coins
 * shows 0.32, 0 shows 0.00) and picks the first tier. It then triggers Alipay, the WeChat button,
 * or a WeChat login result event. The checks cover toasts, the activity started next, posted
 * notifications, and the balance the server reports afterwards.
 */
package com.module.exchangelibrary

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lanvelia.balance.BalanceManager
import com.lanvelia.data.WeChatLoginResult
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

/** Withdrawal through ExchangeActivity and AmountFragment. */
@RunWith(RobolectricTestRunner::class)
class ExchangeActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    private fun openExchange(): ExchangeActivity {
        // The route starts the activity through the framework. nextStarted picks up that intent,
        // and the activity is built from it so it receives the same extras.
        ARouter.getInstance().build("/exchangeModule/exchangeModule/ExchangeActivity").navigation()
        val intent = TestEnv.nextStarted(ExchangeActivity::class.java)
        return Robolectric.buildActivity(ExchangeActivity::class.java, intent).setup().get()
    }

    /** Clicks the 0.3 yuan tier: the six tiers are the last rows, after the three-day award and the low-threshold slot. */
    private fun pickFirstTier(activity: ExchangeActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.amount_list)
        // The six tiers are the last rows, so the first tier sits at itemCount - 6. With eight
        // rows (the three-day award, the low-threshold slot, then six tiers) that is position 2.
        // The wait also needs its view holder to be attached before it is clicked.
        TestEnv.settle { list.adapter!!.itemCount >= 7 && list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 6) != null }
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 6)!!.itemView.performClick()
    }

    @Test
    fun alipayWithNameAndAccountPaysOutAndOpensTheDetail() {
        TestEnv.freshUserWith(3200)
        val activity = openExchange()
        // The withdrawable text shows that the balance has loaded: 3200 coins reads as 0.32.
        TestEnv.settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.32") }
        pickFirstTier(activity)
        activity.findViewById<EditText>(R.id.name).setText("张三")
        activity.findViewById<EditText>(R.id.account).setText("13800000000")
        activity.findViewById<TextView>(R.id.withdraw_alipay).performClick()
        TestEnv.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.money_sdk_wait_for_money), ShadowToast.getTextOfLatestToast())
        // A successful Alipay request starts the withdrawal detail screen with the tier's amount
        // and the account typed in.
        val detail = TestEnv.nextStarted(WithdrawDetailActivity::class.java)
        assertEquals("0.3", detail.getStringExtra("amount"))
        assertEquals("13800000000", detail.getStringExtra("account"))
        assertTrue(activity.isFinishing)
        // Reads the balance straight from the backend through AppApi rather than from the screen.
        val balance = HttpManager.getInstance()!!.create(AppApi::class.java).balance().blockingFirst()
        // 3200 coins minus the 3000 that the 0.3 tier costs leaves 200.
        assertEquals(200, balance.data!!.coin)
    }

    @Test
    fun emptyFieldsNoTierAndTooFewCoinsEachSaySo() {
        // The checks run in this order: empty name or account first, then no tier chosen. Tapping
        // a tier with 0 coins toasts 金币不足 and leaves no tier chosen, as the final click shows.
        TestEnv.freshUserWith(0)
        val activity = openExchange()
        TestEnv.settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.00") }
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
    fun weChatReachesNotInstalled() {
        TestEnv.freshUserWith(3200)
        // With an hour of foreground time stored in milliseconds, the WeChat click gets as far as
        // the client check. That check fails because the test device has no WeChat app installed.
        SpHelper.getInstance().putLong("foreground_live_time", 3_600_000L)
        val activity = openExchange()
        TestEnv.settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.32") }
        pickFirstTier(activity)
        activity.findViewById<android.view.View>(R.id.withdraw_wx).performClick()
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Reads what the activity posted through the shadowed NotificationManager.
     */
    private fun notifications(activity: ExchangeActivity) =
        shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A WeChat login result withdraws through the video: a failed login starts nothing, a turned-down withdrawal frees the button, a paid one tells of the arrival. */
    @Test
    fun weChatLoginResultWithdrawsThroughTheVideo() {
        // A login result parsed with code 0 is the successful one. The default-constructed result
        // sent below counts as a failed login.
        val ok = Gson().fromJson("{\"code\":0}", WeChatLoginResult::class.java)
        TestEnv.freshUserWith(3200)
        val activity = openExchange()
        TestEnv.settle { activity.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.32") }
        pickFirstTier(activity)
        val wx = activity.findViewById<android.view.View>(R.id.withdraw_wx)
        activity.onMessageEvent(WeChatLoginResult())
        // After a failed login result, nothing has started and the WeChat button stays clickable.
        assertTrue(wx.isClickable)
        // the new-user tier is spent first, so the server turns this withdrawal down
        HttpManager.getInstance()!!.create(AppApi::class.java)
            .withdraw(HttpManager.jsonBody(JSONObject().put("type", "wechat").put("amount", 0.3))).blockingFirst()
        // With the new-user tier already spent, the server turns the withdrawal down. The screen
        // toasts the over-count message, frees the button, and posts no notification.
        activity.onMessageEvent(ok)
        TestEnv.settle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.money_sdk_get_money_smoll_count_over) }
        assertTrue(wx.isClickable)
        assertTrue(notifications(activity).isEmpty())

        // A second fresh user and a new screen, so the same tier can now be paid.
        TestEnv.freshUserWith(3200)
        val paid = openExchange()
        TestEnv.settle { paid.findViewById<TextView>(R.id.tv_can_getamount).text.contains("0.32") }
        pickFirstTier(paid)
        paid.onMessageEvent(ok)
        TestEnv.settle { paid.isFinishing }
        // A paid WeChat withdrawal finishes the screen and posts exactly one notification, whose
        // text names the amount.
        assertEquals("微信到账0.3元，继续做任务赚更多！", notifications(paid).single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun amountFragmentShowsThreeTiersAndATapOpensTheExchange() {
        TestEnv.freshUserWith(0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AmountFragment()).commitNow()
        val rv = host.findViewById<RecyclerView>(R.id.rv)
        // With 0 coins, AmountFragment lists three tiers, and the wait also requires the first
        // one's view holder to exist.
        TestEnv.settle { rv.adapter!!.itemCount == 3 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs whatever the tap posted to the main looper before nextStarted checks for the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle()
        TestEnv.nextStarted(ExchangeActivity::class.java)
    }
}
