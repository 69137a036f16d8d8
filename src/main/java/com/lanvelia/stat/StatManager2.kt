package com.lanvelia.stat

import android.util.Log

/** Stat events named by key only; recorded in the local log. */
class StatManager2 private constructor() {

    fun onEvent(name: String, vararg params: StatParam) {
        Log.i(TAG, "$name ${params.joinToString(", ")}")
    }

    companion object {
        private const val TAG = "StatManager2"
        private val instance = StatManager2()

        @JvmStatic
        fun getInstance(): StatManager2 = instance
    }
}
