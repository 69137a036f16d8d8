package com.module.homelibrary.utils

import com.lanvelia.task.CountDownHelper

/**
 * Counts down the server's random-coin interval; listeners get the remaining ms each second, and 0
 * once when it runs out (the home tab then fetches a new round).
 */
object RandomGoldTimeHelper {

    interface OnUpdateListener {
        fun onGoldTimeUpdate(millis: Long)
    }

    private val listeners = mutableListOf<OnUpdateListener>()
    private val countDown = CountDownHelper()

    fun addListener(listener: OnUpdateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnUpdateListener) {
        listeners.remove(listener)
    }

    fun start(intervalMs: Long) {
        countDown.start(intervalMs, object : CountDownHelper.Callback {
            override fun onTick(time: Long) {
                listeners.toList().forEach { it.onGoldTimeUpdate(time) }
            }
        })
    }

    fun stop() {
        countDown.cancel()
    }
}
