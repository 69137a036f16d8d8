/*
 * Converts dp to pixels, reads the status bar height and opens a URL in the web screen; sizes come
 * from the system resources, not from an app context.
 */
package com.lanvelia.global.util

import android.content.res.Resources
import com.module.library.arounter.ARouterHelper

object DeviceUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no such dimen.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Opens the page in the app's web screen. */
    @JvmStatic
    fun openUrl(url: String) {
        ARouterHelper.navigateWithString("/money_sdk/webview/WebViewActivity", "url", url)
    }
}
