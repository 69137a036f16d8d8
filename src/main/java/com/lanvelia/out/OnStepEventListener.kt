package com.lanvelia.out

/** Hears today's step count whenever it is loaded. */
interface OnStepEventListener {
    fun onStepChanged(steps: Int)
}
