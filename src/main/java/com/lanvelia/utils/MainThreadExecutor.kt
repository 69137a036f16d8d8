package com.lanvelia.utils

import android.os.Handler
import android.os.Looper

object MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the block on the main thread after the delay (ms); with no delay, on its next turn. */
    fun postDelayed(delay: Long = 0L, block: () -> Unit) {
        handler.postDelayed(block, delay)
    }
}
