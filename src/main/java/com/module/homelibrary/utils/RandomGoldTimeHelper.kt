package com.module.homelibrary.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts down the server's random-coin interval; listeners get the remaining ms each second, and 0
 * once when it runs out (the home tab then fetches a new round).
 */
object RandomGoldTimeHelper {

    interface OnUpdateListener {
        fun onGoldTimeUpdate(mills: Long)
    }

    private const val TICK = 1000L
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<OnUpdateListener>()
    private var endTime = 0L

    private val ticker = object : Runnable {
        override fun run() {
            val remain = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
            if (remain > 0L) {
                handler.postDelayed(this, minOf(TICK, remain))
            }
            listeners.toList().forEach { it.onGoldTimeUpdate(remain) }
        }
    }

    fun addListener(listener: OnUpdateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnUpdateListener) {
        listeners.remove(listener)
    }

    fun start(intervalMs: Long) {
        handler.removeCallbacks(ticker)
        endTime = System.currentTimeMillis() + intervalMs
        handler.postDelayed(ticker, minOf(TICK, intervalMs.coerceAtLeast(0L)))
    }

    fun stop() {
        handler.removeCallbacks(ticker)
    }
}
