/*
 * Runs the same one-second countdown as SignTimeManage, with its own shared instance and one
 * listener. It has no remove method, so a caller stops updates by calling setDuration again, e.g.
 * with 0 and a null listener.
 */
package com.lanvelia.sign

import android.os.CountDownTimer

class SignTomorrowCountDown {

    interface OnCountDownListener {
        fun onTimeChanged(millis: Long)
    }

    private var current: Long = 0L
    private var countDownTimer: CountDownTimer? = null
    private var mOnCountDownListener: OnCountDownListener? = null

    fun setDuration(duration: Long, onCountDownListener: OnCountDownListener?) {
        this.mOnCountDownListener = onCountDownListener
        // Cancelling before the zero check means setDuration(0, ...) also stops a running timer.
        countDownTimer?.cancel()
        if (duration == 0L) {
            current = 0
            return
        }
        countDownTimer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                current = millisUntilFinished
                mOnCountDownListener?.onTimeChanged(current)
            }

            override fun onFinish() {
                current = 0L
                mOnCountDownListener?.onTimeChanged(current)
            }

        }.also { it.start() }
    }

    companion object {
        val instance: SignTomorrowCountDown by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SignTomorrowCountDown() }
    }

}
