/*
 * Stateless helpers for pixel conversion, screen size and this package's version.
 */
package com.module.library.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.lanvelia.global.AppContextHolder

object AppInfoUtils {
    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel. For example, at density 2.75,
     * 10 dp gives 27.5 + 0.5 = 28 px.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Uses the same rounding as dp2px, dividing by the density instead of multiplying.
     */
    @JvmStatic
    fun px2dp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The full display height, bars included. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun getVersionName(): String {
        val context = AppContextHolder.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = AppContextHolder.getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long version code is narrowed to Int, which keeps only its low 32 bits.
        // Older versions use the deprecated int field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }
}
