package com.lanvelia.task

import android.os.CountDownTimer

/** One countdown: ticks the remaining ms about every second on the main thread and ends with 0. */
class CountDownHelper {
    private var timer: CountDownTimer? = null

    interface Callback {
        fun onTick(time: Long)
    }

    /** Cancels this helper's running countdown, then counts [millis] down. */
    fun start(millis: Long, callback: Callback) {
        cancel()
        if (millis <= 0L) {
            callback.onTick(0L)
            return
        }
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                callback.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                callback.onTick(0L)
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
