package com.lanvelia.stat

import android.util.Log

/** Stat events with a name and an event id; recorded in the local log. */
class StatManager private constructor() {

    fun onEvent(name: String, id: String, vararg params: StatParam?) {
        Log.i(TAG, "$name[$id] ${params.filterNotNull().joinToString(", ")}")
    }

    companion object {
        private const val TAG = "StatManager"
        private val instance = StatManager()

        @JvmStatic
        fun getInstance(): StatManager = instance
    }
}
