/*
 * Merges an advanced and an ordinary seven-day sign-in result into the state a sign-in screen
 * shows. Each setter stores its result and calls setData, which does nothing until both results
 * are present with seven awards each. It then works out remaining times, status, today's rewards
 * and tomorrow's total, and notifies the data listener. While waiting, a countdown on
 * SignTimeManage writes each tick back into the interval and passes it to the countdown listeners.
 */
package com.lanvelia.sign

import com.lanvelia.global.util.LogUtil
import com.module.gamevaluelibrary.data.AwardData
import com.module.gamevaluelibrary.data.SignInResult

class SignData {
    /**
     * Uses the same seven-award check as the guard in setData, so true means setData has filled in
     * the fields.
     */
    fun isSuccess(): Boolean =
        advancedSign?.awards?.size == 7 && ordinarySign?.awards?.size == 7

    fun setData() {
        if (advancedSign != null && ordinarySign != null &&
                advancedSign!!.awards?.size == 7 && ordinarySign!!.awards?.size == 7) {
            // Runs before any new countdown is set, on every complete update.
            SignTimeManage.instance.removeListener()
            val maxTimes = if (ordinarySign!!.sumTimes != null) {
                // Example: advanced times 3, ordinary times 5, sumTimes 6 gives min 3; with
                // sumTimes null the limit would be 3 + 5 = 8.
                minOf(advancedSign!!.times, ordinarySign!!.times, ordinarySign!!.sumTimes!!)
            } else advancedSign!!.times + ordinarySign!!.times
            // Takes off the times already used on each track. Example: maxTimes 8, advanced 3
            // times with 1 left (2 used), ordinary 5 with 5 left gives 8 - 2 - 0 = 6.
            remainingTimes = maxTimes - (advancedSign!!.times - advancedSign!!.remainingTimes) - (ordinarySign!!.times - ordinarySign!!.remainingTimes)
            LogUtil.d("signData", "maxTimes:$maxTimes  remainingTimes:$remainingTimes")
            LogUtil.d("signData", "advancedSign?.times:${advancedSign!!.times}  advancedSign?.remainingTimes:${advancedSign!!.remainingTimes}")
            LogUtil.d("signData", "ordinarySign?.times:${ordinarySign!!.times}  ordinarySign?.remainingTimes:${ordinarySign!!.remainingTimes}")
            signStatus = when {
                remainingTimes <= 0 -> SignStatus.SignInEnd
                advancedSign!!.interval <= 0 && ordinarySign!!.interval <= 0 -> SignStatus.CanSignIn
                else -> SignStatus.SignInWait
            }
            // 签到等待
            if (signStatus == SignStatus.SignInWait) {
                // The countdown follows the longer interval and writes its ticks back into that
                // track. A tie goes to ordinary.
                val fromAdvanced = advancedSign!!.interval > ordinarySign!!.interval
                val duration = maxOf(advancedSign!!.interval, ordinarySign!!.interval)
                SignTimeManage.instance.setDuration(duration, object : SignTimeManage.OnCountDownListener {
                    override fun onTimeChanged(millis: Long) {
                        if (fromAdvanced)
                            advancedSign!!.interval = millis
                        else ordinarySign!!.interval = millis

                        mOnCountDownListeners.forEach { it.onTimeChanged(millis) }

                        // At zero the status goes to CanSignIn without checking remainingTimes
                        // again.
                        if (millis <= 0) {
                            signStatus = SignStatus.CanSignIn
                            mOnDataListener?.onDataChanged()
                            SignManage.getInstance().statusUpdate()
                        }
                    }
                })
            }
            // currentDay counts from 1, so day 1 reads awards[0].
            advancedReward = advancedSign!!.awards!![advancedSign!!.currentDay - 1]
            ordinaryReward = ordinarySign!!.awards!![ordinarySign!!.currentDay - 1]
            // True while no ordinary sign-in has been used yet.
            signFirst = ordinarySign!!.times == ordinarySign!!.remainingTimes
            currentDay = ordinarySign!!.currentDay
            // Today counts as signed if either track reports 1.
            signToday =  if (ordinarySign!!.signToday == 1) true else advancedSign!!.signToday == 1
            tomorrowTotal = computeTomorrowTotal(advancedSign!!, ordinarySign!!)
            ordinaryRewards.clear()
            ordinarySign!!.awards!!.forEach { ordinaryRewards.add(it) }
            // A sorted copy of the ordinary awards, ordered by AwardData's natural order.
            ordinaryRewards.sort()
            mOnDataListener?.onDataChanged()
        }
    }

    /**
     * Uses currentDay as a zero-based index, which picks the next day's award. Day 3 reads
     * awards[3] (day 4), and day 7 wraps to awards[0]. Each track's amount times its times is
     * summed and converted with toInt.
     */
    fun computeTomorrowTotal(advancedSign: SignInResult, ordinarySign: SignInResult): Int? = with(advancedSign) {
        val advancedCurrentDay = if (currentDay == 7) 0 else currentDay
        val ordinaryCurrentDay = if (ordinarySign.currentDay == 7) 0 else ordinarySign.currentDay
        val advancedTotal = awards!![advancedCurrentDay].amount!! * times
        val ordinaryTotal = ordinarySign.awards!![ordinaryCurrentDay].amount!! * ordinarySign.times

        (advancedTotal + ordinaryTotal).toInt()
    }

    var advancedReward: AwardData? = null
    var ordinaryReward: AwardData? = null
    var signStatus: SignStatus = SignStatus.CanSignIn
    var signFirst: Boolean = true
    var currentDay: Int = 1
    var signToday: Boolean = false
    var remainingTimes: Int = 0
    var tomorrowTotal: Int? = null
    var ordinaryRewards: ArrayList<AwardData> = ArrayList()
    private var mOnDataListener: OnDataListener? = null
    private var advancedSign: SignInResult? = null
    private var ordinarySign: SignInResult? = null
    /**
     * Every countdown tick is sent to all listeners in this list.
     */
    private val mOnCountDownListeners : MutableList<OnCountDownListener> by lazy {
        ArrayList<OnCountDownListener>()
    }

    fun getAdvancedSign(): SignInResult? = advancedSign

    fun getOrdinarySign(): SignInResult? = ordinarySign

    fun setOrdinarySign(gameSign: SignInResult?) {
        this.ordinarySign = gameSign
        setData()
    }

    fun setAdvancedSign(gameSign: SignInResult?) {
        this.advancedSign = gameSign
        setData()
    }

    fun addCountDownListener(onCountDownListener: OnCountDownListener) {
        mOnCountDownListeners.add(onCountDownListener)
    }

    fun removeCountDownListener(onCountDownListener: OnCountDownListener) {
        mOnCountDownListeners.remove(onCountDownListener)
    }

    /**
     * Calling it with no argument clears the listener.
     */
    fun setDataListener(onDataListener: OnDataListener? = null) {
        mOnDataListener = onDataListener
    }
}
