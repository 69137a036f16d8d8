/*
 * Starts LotteryTicketActivity with the extra from=result under TestEnv, waits for the top tip to
 * have text and for the voucher list to show three rows, then reads the voucher count from the
 * tip. A bet on the first row goes through its confirm dialog. It must toast the remaining count,
 * lower the tip's count by one and raise that row's bet count by one. A bet on the third row must
 * then end in the shortage toast.
 */
package com.module.lotteryticket.lotteryticket

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.module.lotteryticket.R
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast


/** Tip and rounds load; a bet pays vouchers and refreshes; too few vouchers shows the error. */
@RunWith(RobolectricTestRunner::class)
class LotteryTicketActivityTest {

    @Before
    fun setUp() = TestEnv.start()

    /**
     * Takes the first run of digits in the tip as the voucher count, so no other number may come
     * before it in the tip text; a tip whose first number is 5 gives 5.
     */
    private fun vouchers(tip: TextView) = Regex("\\d+").find(tip.text)!!.value.toInt()

    @Test
    fun betsAndErrors() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LotteryTicketActivity::class.java).putExtra("from", "result")
        val activity = Robolectric.buildActivity(LotteryTicketActivity::class.java, intent).setup().get()
        val tip = activity.findViewById<TextView>(R.id.tvTopTip)
        val list = activity.findViewById<RecyclerView>(R.id.rvVoucher)
        TestEnv.settle { tip.text.isNotEmpty() && list.childCount == 3 }
        val before = vouchers(tip)
        fun row(i: Int) = list.getChildAt(i)
        // Resets the toast shadow first, so the final wait only sees a toast raised by this bet.
        // It then clicks the row's bet button, waits for an AlertDialog and confirms it with its
        // positive button.
        fun bet(i: Int) {
            ShadowToast.reset()
            row(i).findViewById<TextView>(R.id.tvVoucherBet).performClick()
            TestEnv.settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            TestEnv.settle { ShadowToast.getTextOfLatestToast() != null }
        }
        // Reads N from the first row's "已投N注" text before betting, so the later check can expect N
        // + 1.
        val bets = Regex("已投(\\d+)注").find(row(0).findViewById<TextView>(R.id.tvVoucherDesc).text)!!.groupValues[1].toInt()
        bet(0)
        assertEquals("投注成功，剩余福利券${before - 1}张", ShadowToast.getTextOfLatestToast())
        TestEnv.settle { vouchers(tip) == before - 1 }
        TestEnv.settle { row(0).findViewById<TextView>(R.id.tvVoucherDesc).text.contains("已投${bets + 1}注") }
        // This bet is expected to end in the shortage toast, not in a success message with a new
        // count.
        bet(2)
        assertEquals("福利券不足", ShadowToast.getTextOfLatestToast())
    }
}
