/*
 * Shows the voucher lottery and drives it through the presenter handed in by setPresenter. On view
 * creation it logs a show event and calls onRefresh, which asks the presenter for the top tip and
 * the round list. The presenter answers through the View callbacks, which fill the tip line and
 * the adapter. A round's bet button asks for pre-bet info, whose callback opens a confirm dialog
 * that posts the bet. The bet callback toasts the remaining vouchers and posts a "bet" tracker,
 * and errors only toast.
 */
package com.module.lotteryticket.lotteryticket

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.module.lotteryticket.R
import com.module.lotteryticket.data.VouchBeforeInfoResult
import com.module.lotteryticket.data.VoucherBetResult
import com.module.lotteryticket.data.VoucherListResult
import com.module.lotteryticket.data.VoucherRecord
import com.module.lotteryticket.data.VoucherUserResult

/**
 * The voucher lottery: the user's vouchers on top and the rounds below. A round's button asks for
 * its pre-bet info, and the confirmation places the bet; the bet is then tracked and the screen
 * reloads. [from] names the entry ("result" from the cool screen, null from Mine).
 */
class LotteryTicketFragment : Fragment(), LotteryTicketContract.View {
    var from: String? = null
    /**
     * Null until setPresenter runs; every presenter call is a safe call, so loads made before that
     * do nothing.
     */
    private var presenter: LotteryTicketPresenterContract? = null
    private val adapter = VoucherAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lottery_ticket, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvVoucher).adapter = adapter
        // A null from is logged as the source "mine".
        StatManager.getInstance().onEvent("福利券_展示", "", StatParam("source", from ?: "mine"))
        onRefresh()
    }

    override fun setPresenter(presenter: LotteryTicketPresenterContract) {
        this.presenter = presenter
    }

    override fun onRefresh() {
        presenter?.loadTopTip()
        presenter?.loadVoucherList()
    }

    override fun onVoucherUser(voucherUserResult: VoucherUserResult) {
        // A reply without data leaves the tip as it is; without a server tip the line shows the
        // voucher count.
        val data = voucherUserResult.data ?: return
        view?.findViewById<TextView>(R.id.tvTopTip)?.text = data.tip ?: "我的福利券：${data.voucherCount}张"
    }

    override fun onVoucherList(voucherListResult: VoucherListResult) {
        // A missing data or record list clears the rows; the whole list is replaced and redrawn,
        // and the empty hint follows the new size.
        adapter.records = voucherListResult.data?.records.orEmpty()
        adapter.notifyDataSetChanged()
        view?.findViewById<View>(R.id.tvVoucherEmpty)?.visibility = if (adapter.records.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onVoucherBeforeInfo(vouchBeforeInfoResult: VouchBeforeInfoResult) {
        val data = vouchBeforeInfoResult.data ?: return
        // Any missing piece (data, record or record id), or a detached fragment with no activity,
        // drops the reply without a dialog.
        val record = data.record ?: return
        val id = record.voucherRecordId ?: return
        AlertDialog.Builder(activity ?: return)
            .setTitle(record.title)
            .setMessage("每注消耗${record.cost}张福利券，当前持有${data.voucherCount}张")
            .setPositiveButton("投注") { _, _ -> presenter?.postVoucherBet(id) }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onVoucherBet(voucherBetResult: VoucherBetResult) {
        val data = voucherBetResult.data
        // When data is null the toast shows 0 left and the tracker gets a null id.
        ToastUtil.show(context, "投注成功，剩余福利券${data?.voucherCount ?: 0}张")
        presenter?.postLotteryTicketTracker("bet", data?.record?.voucherRecordId)
    }

    override fun onError(message: String?) {
        ToastUtil.show(context, message ?: "网络异常，请稍后再试")
    }

    private inner class VoucherAdapter : RecyclerView.Adapter<VoucherHolder>() {
        var records: List<VoucherRecord> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VoucherHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lottery_voucher, parent, false))

        override fun getItemCount() = records.size

        override fun onBindViewHolder(holder: VoucherHolder, position: Int) {
            val record = records[position]
            holder.title.text = record.title
            holder.desc.text = "每注${record.cost}张券 · 已投${record.myBets}注 · 开奖${record.drawTime.orEmpty()}"
            // A record without an id leaves the button inert.
            holder.bet.setOnClickListener {
                record.voucherRecordId?.let { presenter?.loadBeforeInfo(it) }
            }
        }
    }

    private class VoucherHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvVoucherTitle)
        val desc: TextView = view.findViewById(R.id.tvVoucherDesc)
        val bet: View = view.findViewById(R.id.tvVoucherBet)
    }
}
