package com.lanvelia.sign

/** Told each time SignData has recomputed its fields from both sign-in results. */
interface OnDataListener {
    fun onDataChanged()
}
