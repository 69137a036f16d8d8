/*
 * Shows one list of withdrawal options: three-day login awards come first, then amount types, and
 * each row is an AmountItemView. getItemViewType chooses the row kind by position, and
 * onBindViewHolder subtracts the award count to find the index into amountTypes. The coin balance
 * from setPossessCoin decides which rows can be exchanged and what a tap does. A tap stores its
 * adapter position in currentSelect and refreshes the whole list so that only that row is shown as
 * selected. Valid choices go to onItemClickListener; invalid ones show a toast or are reported
 * with position -1.
 */
package com.module.exchangelibrary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.R
import com.lanvelia.data.AmountType
import com.lanvelia.data.SmallwithdrawalsData
import com.lanvelia.stat.StatManager
import com.module.gamevaluelibrary.data.GameNewPlayerAward.Award

/**
 * When autoClick is true, the first affordable amount type is clicked on its first bind; when
 * false, it is only highlighted.
 */
class AmountAdapter(private val context: Context, private val autoClick: Boolean) : RecyclerView.Adapter<AmountAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Costs are checked with a strict greater-than, so a balance equal to the cost counts as not
     * enough: 10000 coins cannot take an item costing 10000.
     */
    private var possessCoin: Int = 0

    private var amountTypes = mutableListOf<AmountType>()
    private var threeDayAwards: List<Award.AwardX?> = ArrayList()

    fun setThreeDayData(awards: List<Award.AwardX?>) {
        threeDayAwards = awards
        notifyDataSetChanged()
    }

    fun setPossessCoin(coin: Int) {
        possessCoin = coin
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = threeDayAwards.size + amountTypes.size

    /**
     * Holds an adapter position, not an index into amountTypes, and -1 means nothing is selected.
     * It is applied to itemView.isSelected at the end of every bind.
     */
    private var currentSelect = -1 // 当前选择的index

    companion object {
        // 三天
        private const val TYPE_THREE_DAY = 1

        // 平时正常的提现
        private const val TYPE_AMOUNT_TYPE = 2
    }

    /**
     * With 2 awards and 3 amount types, positions 0–1 are TYPE_THREE_DAY and positions 2–4 are
     * TYPE_AMOUNT_TYPE.
     */
    override fun getItemViewType(position: Int): Int = when {
        !threeDayAwards.isNullOrEmpty() && position < threeDayAwards.size -> TYPE_THREE_DAY
        !amountTypes.isNullOrEmpty() && position < threeDayAwards.size + amountTypes.size -> TYPE_AMOUNT_TYPE
        else -> super.getItemViewType(position)
    }

    private fun getCoinUnitText(): String = context.getString(R.string.money_sdk_coin_unit)

    private fun getMoneyUnitText(): String = context.getString(R.string.money_sdk_unit)

    /**
     * Appends to the current items without removing duplicates; a null or empty list is ignored
     * and causes no refresh. Use setNewData to replace the items.
     */
    fun setData(list: List<AmountType>?) {
        if (!list.isNullOrEmpty()) {
            amountTypes.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun setNewData(amountTypes: List<AmountType>) {
        this.amountTypes = amountTypes.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AmountAdapter.ViewHolder {
        val view = AmountItemView(context)
        return ViewHolder(view)
    }

    /**
     * If the head item is already a SmallwithdrawalsResp it is replaced; otherwise the new item is
     * inserted in front. Calling only this method keeps one such head item.
     */
    fun setSmallwithdrawalsData(amountType: AmountType) {
        if (!amountTypes.isNullOrEmpty() && amountTypes[0] is SmallwithdrawalsData.SmallwithdrawalsResp) {
            amountTypes.removeAt(0)
            amountTypes.add(0, amountType)
        } else {
            amountTypes.add(0, amountType)
        }
        notifyDataSetChanged()
    }

    /**
     * Makes the first-item auto-selection below run only on the first bind of amount index 0.
     */
    private var isInit = false
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This offset into amountTypes is negative for award rows, so only the amount-type branch
        // uses it.
        val index = position - threeDayAwards.size
        when (getItemViewType(position)) {
            TYPE_THREE_DAY -> {
                val item = threeDayAwards[position]
                (holder.itemView as? AmountItemView)?.apply {
                    // The displayed money is the coin amount divided by 10000, so 5000 coins shows
                    // 0.5.
                    setMoney((item?.amount?.toDouble()?.div(10000) ?: 0).toString(), getMoneyUnitText())
                    setCoin((item?.amount).toString() + getCoinUnitText())
                    setExchangable(position == 0, possessCoin > (item?.amount ?: 0))
                    setThreeDayShow(true, "登录${item?.frequency}天")
                    setOnlyNewShow(false)
                    this.setOnClickListener {
                        currentSelect = position
                        notifyDataSetChanged()
                        // Every tap marks the award selected, but the listener is called only when
                        // the balance exceeds the award's amount.
                        if (possessCoin > (item?.amount ?: 0)) {
                            onItemClickListener?.onItemClick(position, item)
                        } else {
                            Toast.makeText(this@AmountAdapter.context, "金币不足", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            TYPE_AMOUNT_TYPE -> {
                val item = amountTypes[index]
                (holder.itemView as? AmountItemView)?.apply {
                    if (item is SmallwithdrawalsData.SmallwithdrawalsResp) {
                        setMoney(item.withdrawAmount.toString(), getMoneyUnitText())
                        // withdrawAmount is in money units and is multiplied by 10000 to compare
                        // with coins: withdrawAmount 1 needs more than 10000 coins. The row can be
                        // exchanged only when withdrawFlag is also 1.
                        setExchangable(position == 0, (item.withdrawFlag == 1) && (possessCoin > item.withdrawAmount!! * 10000))
                        setSmallText(item.title!!)
                        setSmallLeftText("剩余${item.leftCount!!}份")
                        this@apply.setOnClickListener {
                            currentSelect = position
                            notifyDataSetChanged()
                            // Enough coins with withdrawFlag 1 passes the amount-type index to the
                            // listener; enough coins without the flag shows a toast; too few coins
                            // shows one of two toasts, chosen by whether leftCount is above 0.
                            if (possessCoin > item.withdrawAmount!! * 10000) {
                                if (item.withdrawFlag == 1) {
                                    onItemClickListener?.onItemClick(index, item)
                                    StatManager.getInstance()
                                        .onEvent("提现_提现页_点击可点击提现门槛", "30107")
                                } else {
                                    Toast.makeText(this@AmountAdapter.context, "每日准点开抢，先到先得！", Toast.LENGTH_SHORT).show()
                                    StatManager.getInstance()
                                        .onEvent("提现_提现页_点击不可点击提现门槛", "30108")
                                }
                            } else {
                                if (item.leftCount!! > 0){
                                    Toast.makeText(this@AmountAdapter.context, "金币不足", Toast.LENGTH_SHORT).show()
                                }else{
                                    Toast.makeText(this@AmountAdapter.context, "名额已抢完。每日准点开抢，先到先得！", Toast.LENGTH_SHORT).show()
                                }
                                StatManager.getInstance()
                                    .onEvent("提现_提现页_点击不可点击提现门槛", "30108")
                            }
                        }
                        // These display events fire on every bind, including the rebinds caused by
                        // notifyDataSetChanged after each tap.
                        if (item.withdrawFlag == 1 && possessCoin > item.withdrawAmount!! * 10000  ) {
                            StatManager.getInstance()
                                .onEvent("提现_提现页_可点击提现门槛展示", "30105")
                        } else {
                            StatManager.getInstance()
                                .onEvent("提现_提现页_不可点击提现门槛展示", "30106")
                        }
                    } else {
                        setMoney(item.amount.toString(), getMoneyUnitText())
                        setCoin(item.coinAmount.toInt().toString() + getCoinUnitText())
                        setExchangable(position == 0, possessCoin > item.coinAmount && item.times > 0)
                        // Only an affordable row with times above 0 changes the selection; any
                        // other tap calls the listener with -1 so it can react to an unavailable
                        // amount.
                        holder.itemView.setOnClickListener {
                            if (possessCoin > item.coinAmount && item.times > 0) {
                                currentSelect = position
                                notifyDataSetChanged()
                                onItemClickListener?.onItemClick(index, item)
                            } else {
                                onItemClickListener?.onItemClick(-1, item)
                            }
                        }
                    }
                    // post runs the click or the selection refresh after the current bind, so
                    // notifyDataSetChanged is not called from inside onBindViewHolder.
                    if (!isInit && index == 0 && possessCoin > item.coinAmount) {
                        holder.itemView.post {
                            if (autoClick) {
                                holder.itemView.performClick()
                            } else {
                                currentSelect = position
                                notifyDataSetChanged()
                            }
                        }
                    }
                    // isInit is set even when index 0 cannot be afforded, so the auto-selection is
                    // tried only once.
                    if (!isInit && index == 0) {
                        isInit = true
                    }
                    setThreeDayShow(false)
                    setOnlyNewShow(item.fewFlag == 1)
                    // Items with fewFlag 1 show only their own marker and skip the badge choice
                    // below.
                    if (item.fewFlag == 1) return@apply
                    // lastAmount stays true only when no other item without fewFlag 1 has a
                    // smaller amount. With amounts 1, 5 and 10, the item with 1 shows the hot
                    // badge and the others show the permanent one.
                    var lastAmount = true
                    amountTypes.forEach {
                        if (it.fewFlag != 1 && it.amount < item.amount) {
                            lastAmount = false
                        }
                    }
                    setHotShow(lastAmount)
                    setPermanentShow(!lastAmount)
                }
            }
        }
        holder.itemView.isSelected = position == currentSelect
    }

    /**
     * The AmountType overload receives an amountTypes index, or -1 when the amount is unavailable;
     * the AwardX overload receives the adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, amountType: AmountType)
        fun onItemClick(position: Int, item: Award.AwardX?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
