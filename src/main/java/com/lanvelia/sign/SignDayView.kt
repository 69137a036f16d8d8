/*
 * Builds one cell of a seven-day sign-in row from SignData: the constructor inflates a layout,
 * sets the cell's LinearLayout weight and margin, and styles it as signed or not signed. Day 7
 * uses its own layout with a picture, while days 1 to 6 show a flag, a tick, a coin container and
 * a day label, and day 2 gets its own icons and colours. The caller reads mView and layoutParams
 * after construction to place the cell; flagView is set for days 1 to 6 only.
 */
package com.lanvelia.sign

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvelia.utils.ViewUtils
import com.module.gamevaluelibrary.data.AwardData
import com.module.library.utils.AppInfoUtils

class SignDayView(context: Context, mSignData: SignData, day: Int) {
    var mView: View
    var layoutParams: LinearLayout.LayoutParams
    var flagView: ImageView? = null

    init {
        val ordinaryRewards = mSignData.ordinaryRewards
        getMaxAmountDay(ordinaryRewards)
        mView = View.inflate(
            context,
            if (day == 7) R.layout.view_sign_last_day_item else R.layout.view_sign_day_item,
            null
        )
        val dp7 = AppInfoUtils.dp2px(context, 7f)
        // Width 0 plus a weight shares the row width between cells (123 for day 7 against 58 for
        // the others), at full height.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        // Days 1 and 5 get no start margin, and every other cell is spaced 7dp from the cell
        // before it.
        if (day != 1 && day != 5) {
            layoutParams.marginStart = dp7
        }
        if (day == 7) {
            layoutParams.weight = 123f
        } else {
            layoutParams.weight = 58f
        }
        if (day != 7) {
            // Days are 1-based, so day 1 reads ordinaryRewards[0] and day 6 reads index 5, which
            // means the list needs at least six entries.
            val bean = ordinaryRewards[day - 1]

            flagView = mView.findViewById<ImageView>(R.id.view_flag)
            val ivTick = mView.findViewById<ImageView>(R.id.ivTick)
            val containerCoin = mView.findViewById<ViewGroup>(R.id.containerCoin)
            val tvDay = mView.findViewById<TextView>(R.id.tv_day)
            if (day == 2) {
                flagView?.setImageResource(R.drawable.ic_sign_day_red_package)
            } else {
                flagView?.setImageResource(R.drawable.ic_sign_day_unselect)
            }

            tvDay.setText(String.format("第%s天", day))
            // A day looks unsigned if it is after currentDay, or if it is currentDay and not yet
            // signed today; e.g. with currentDay 3, days 1 and 2 show as signed, and day 3 shows
            // as signed only once signToday is true.
            if (mSignData.currentDay <= day && !(mSignData.currentDay == day && mSignData.signToday)) {
                containerCoin.setBackground(mView.context.getDrawable(R.drawable.bg_container_unsign))
                tvDay.setTextColor(Color.parseColor("#999999"))

            } else {
                ViewUtils.setVisible(ivTick, true)

                if (day == 2) {
                    ivTick.setImageResource(R.drawable.ic_signin_signed_spacial)
                    tvDay.setTextColor(Color.parseColor("#FF3534"))
                    containerCoin.setBackground(mView.context.getDrawable(R.drawable.bg_container_sign_spacial))
                } else {
                    tvDay.setTextColor(Color.parseColor("#FF9500"))
                    containerCoin.setBackground(mView.context.getDrawable(R.drawable.bg_container_signed))
                }
            }

        } else {
            val tvDay = mView.findViewById<TextView>(R.id.tvDay)
            val ivPic = mView.findViewById<ImageView>(R.id.ivPic)

            // This uses the same signed test as the other days, so the day 7 picture switches to
            // selected only when day 7 is signed today or currentDay is past it.
            if (mSignData.currentDay <= day && !(mSignData.currentDay == day && mSignData.signToday)) {
                tvDay.setTextColor(Color.parseColor("#999999"))
                ivPic.setImageResource(R.drawable.bg_sign_seven_unselect)
            } else {
                tvDay.setTextColor(Color.parseColor("#FF3534"))
                ivPic.setImageResource(R.drawable.bg_sign_seven_select)
            }

        }
    }

    //最大金额
    fun getMaxAmountDay(items: MutableList<AwardData>): Int {
        var max = 0f
        var maxDay = 1
        for (item in items) {
            // Entries for day 7 are skipped. The comparison is strict, so on equal amounts the
            // earliest entry wins, and if no amount is above 0 the result stays day 1.
            if (item.day != null && item.day == 7) {
                continue
            }

            if (max < item.amount!!) {
                max = item.amount!!
                maxDay = item.day!!
            }
        }
        return maxDay
    }
}
