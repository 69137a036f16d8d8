package com.lanvelia.sign

/** Ticks of the wait before the next sign-in: the remaining milliseconds, ending with 0. */
fun interface OnCountDownListener {
    fun onTimeChanged(millis: Long)
}
