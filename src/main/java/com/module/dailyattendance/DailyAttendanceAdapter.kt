/*
 * Binds each punch-time entry to a row showing its title, used/total count, a Lottie icon, its
 * award and one of three states: a countdown, a claim button (llButtom) or a finished label.
 * Assigning data refreshes the whole list, and clicks on the button are passed to listener with
 * the holder and its entry. Each holder keeps at most one CountDownHelper. A helper is started
 * while the entry's punchTime is still in the future, and it is cancelled when the row binds into
 * another state or is recycled. Each tick writes the remaining time back into the entry, so a
 * later bind resumes from it.
 */
package com.module.dailyattendance

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.task.CountDownHelper
import com.module.gamevaluelibrary.data.GamePunchTimeResult
import kotlinx.android.synthetic.main.item_daily_attendance.view.*

class DailyAttendanceAdapter(private val context: Context) : RecyclerView.Adapter<DailyAttendanceAdapter.DailyViewHolder>() {
    // Replacing the list redraws every row, with no item-level diffing.
    var data: List<GamePunchTimeResult.PunchTimeEntity> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    // A null listener means clicks on the button do nothing.
    var listener: ((DailyViewHolder, GamePunchTimeResult.PunchTimeEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyViewHolder = DailyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daily_attendance, parent, false))
    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: DailyViewHolder, position: Int) {
        // Only the last row hides its lower divider; with 3 entries, that is position 2.
        if (position == data.size - 1) {
            holder.itemView.divider_line_2.visibility = View.GONE
        } else {
            holder.itemView.divider_line_2.visibility = View.VISIBLE
        }
        val itemData = data[position]
        holder.itemView.tvTitle.text = itemData.title
        // Shows used/total: dayTimes 5 with remainTimes 2 gives "3/5".
        holder.itemView.tvTimes.text = (itemData.dayTimes - itemData.remainTimes).toString() + "/" + itemData.dayTimes
        holder.itemView.ltvIcon.setImageAssetsFolder(itemData.ltvImages)
        holder.itemView.ltvIcon.setAnimation(itemData.ltvJson)
        holder.itemView.ltvIcon.playAnimation()
        holder.itemView.tvSubTitle.text = itemData.desc
        holder.itemView.tvBottom.text = "+" + itemData.award.amount
        // Only whether bgResource is empty is checked, and its content is never read. Non-empty
        // values all get the same circle drawable with 40px left padding.
        if (itemData.bgResource == "") {
            holder.itemView.ltvIcon.setBackgroundColor(Color.WHITE)
            holder.itemView.ltvIcon.setPadding(0, 0, 0, 0)
        } else {
            holder.itemView.ltvIcon.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_bg_circle_walk))
            holder.itemView.ltvIcon.setPadding(40, 0, 0, 0)
        }
        // The click lambda captures this bind's itemData, so a reused holder reports the entry it
        // currently shows.
        holder.itemView.llButtom.setOnClickListener {
            listener?.invoke(holder, itemData)
        }

        // punchTime must be non-null here, or !! throws a NullPointerException; a future punchTime
        // selects the countdown state.
        if (System.currentTimeMillis() < itemData.punchTime!!) {
            holder.itemView.tvCountDown.visibility = View.VISIBLE
            holder.itemView.llButtom.visibility = View.INVISIBLE
            holder.itemView.tvFinish.visibility = View.INVISIBLE
            // 如果没开始就倒计时
            if (holder.cdTime == null) {
                // Reuses a helper that survived an earlier bind of this holder.
                holder.cdTime = CountDownHelper()
            }
            // Counts down from cdPunchTime, not punchTime, so cdPunchTime must also be non-null.
            holder.cdTime!!.start(itemData.cdPunchTime!!, object : CountDownHelper.Callback {
                override fun onTick(time: Long) {
                    // Storing each tick in the entry lets a rebind or scroll-back continue from
                    // the remaining time rather than restarting.
                    itemData.cdPunchTime = time
                    // At zero, the helper is dropped and punchable is set. The row then shows the
                    // button if uses remain, and otherwise the finished label.
                    if (time == 0L) {
                        holder.cdTime!!.cancel()
                        holder.cdTime = null
                        itemData.punchable = itemData.remainTimes > 0
                        if (itemData.remainTimes > 0) {
                            holder.itemView.tvCountDown.visibility = View.INVISIBLE
                            holder.itemView.llButtom.visibility = View.VISIBLE
                            holder.itemView.tvFinish.visibility = View.INVISIBLE
                        } else {
                            holder.itemView.tvCountDown.visibility = View.INVISIBLE
                            holder.itemView.llButtom.visibility = View.INVISIBLE
                            holder.itemView.tvFinish.visibility = View.VISIBLE
                        }
                    } else {
                        // For example, 3,725,000 ms left shows "01:02:05".
                        holder.itemView.tvCountDown.text = formatTime(itemData.cdPunchTime!!)
                    }
                }
            })
        } else if (itemData.remainTimes == 0) {
            holder.itemView.tvCountDown.visibility = View.INVISIBLE
            holder.itemView.llButtom.visibility = View.INVISIBLE
            holder.itemView.tvFinish.visibility = View.VISIBLE
            // A holder rebound in place may still run a timer from its earlier bind; cancelling it
            // stops those ticks from changing this row's views.
            holder.cdTime?.cancel()
            holder.cdTime = null
        } else {
            holder.itemView.tvCountDown.visibility = View.INVISIBLE
            holder.itemView.llButtom.visibility = View.VISIBLE
            holder.itemView.tvFinish.visibility = View.INVISIBLE
            // This is the claimable state, and any leftover timer is stopped for the same reason
            // as in the finished branch.
            holder.cdTime?.cancel()
            holder.cdTime = null
        }
    }

    override fun onViewRecycled(holder: DailyViewHolder) {
        // Stops a recycled holder's ticks before its views are reused for another entry.
        holder.cdTime?.cancel()
        holder.cdTime = null
    }

    /**
     * 毫秒转化时分秒
     */
    private fun formatTime(ms: Long): String {
        // Each unit is taken out by subtracting the larger units first. Hours are not capped at
        // 24, so 90,000,000 ms gives "25:00:00".
        var hour = ms / (60 * 60 * 1000)
        var minute = ms - hour * (60 * 60 * 1000)
        minute /= 60000
        var second = ms - hour * (60 * 60 * 1000) - minute * (60 * 1000)
        second /= 1000

        var hourStr: String = hour.toString()
        // Zero-pads each part to two digits; 100 hours or more stays three digits.
        hourStr = if (hour < 10) "0$hourStr" else hourStr
        var minuteStr: String = minute.toString()
        minuteStr = if (minute < 10) "0$minuteStr" else minuteStr
        var secondStr: String = second.toString()
        secondStr = if (second < 10) "0$secondStr" else secondStr

        return "$hourStr:$minuteStr:$secondStr"
    }

    class DailyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The countdown running for this row, or null when none is active.
         */
        var cdTime: CountDownHelper? = null
    }
}
