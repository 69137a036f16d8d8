package com.lanvelia.utils

import app.monitor.MainHandler

object MainThreadExecutor {
    /** Runs the block on the main thread after the delay (ms); with no delay, on its next turn. */
    fun postDelayed(delay: Long = 0L, block: () -> Unit) {
        MainHandler.postDelayed(block, delay)
    }
}
