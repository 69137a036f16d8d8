/*
 * Reports whether the active network is connected, and returns false when the service or the
 * network is missing.
 */
package com.lanvelia.global.util

import android.content.Context
import android.net.ConnectivityManager
import com.lanvelia.global.AppContextHolder

object NetworkUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val cm = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
