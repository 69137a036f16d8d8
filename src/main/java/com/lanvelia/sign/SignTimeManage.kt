/*
 * Runs one shared countdown, reached through instance, that reports the remaining milliseconds to
 * its listener once a second and reports 0 when it ends.
 */
package com.lanvelia.sign

import android.os.CountDownTimer

class SignTimeManage {

    interface OnCountDownListener {
        fun onTimeChanged(millis: Long)
    }

    private var current: Long = 0L
    private var countDownTimer: CountDownTimer? = null
    private var mOnCallback: OnCountDownListener? = null
    private var mOnCountDownListener: OnCountDownListener? = null

    fun setDuration(duration: Long, onCountDownListener: OnCountDownListener?) {
        this.mOnCountDownListener = onCountDownListener
        // Any running countdown is cancelled first, so a new duration replaces it; a zero duration
        // only resets current and notifies no listener.
        countDownTimer?.cancel()
        if (duration == 0L) {
            current = 0
            return
        }
        countDownTimer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                current = millisUntilFinished
                mOnCallback?.onTimeChanged(current)
                mOnCountDownListener?.onTimeChanged(current)
            }

            override fun onFinish() {
                current = 0L
                mOnCallback?.onTimeChanged(current)
                mOnCountDownListener?.onTimeChanged(current)
            }

        }.also { it.start() }
    }

    /**
     * Clears the listener and stops the timer, so neither further ticks nor the final 0 are
     * reported.
     */
    fun removeListener() {
        mOnCountDownListener = null
        countDownTimer?.cancel()
    }

    companion object {
        val instance: SignTimeManage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SignTimeManage() }
    }

}
