/*
 * Drives a launch screen. onCreate hands control to showDialog, whose callback starts the splash
 * ad. AdManager's callbacks are passed on to the one from setAdCallback, and a close or a failure
 * leads to next. next, the optional timeout and onDestroy share one handler, and wentOn makes
 * goNext and finish run at most once.
 */
package com.lanvelia.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.base.custom.Ad
import com.domestic.AdCallback
import com.lanvelia.ad.AdManager
import com.lanvelia.global.basic.BasicActivity

/**
 * Base of the launcher: runs showDialog first (consent, permissions), then shows the splash ad,
 * forwarding its callbacks to the one set with setAdCallback, and calls goNext once, when the ad
 * closes or fails or getMaxWaitTime() milliseconds have passed.
 */
open class MediaSplashActivity : BasicActivity() {

    private var adCallback: AdCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private var wentOn = false
    private val timeout = Runnable { next() }

    open fun getMaxWaitTime(): Int? = null

    open fun goNext() {}

    /**
     * Overrides must call finishCallback for the ad to load; the default calls it at once.
     */
    open fun showDialog(finishCallback: () -> Unit) {
        finishCallback()
    }

    fun setAdCallback(callback: AdCallback) {
        adCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDialog { showSplashAd() }
    }

    private fun showSplashAd() {
        // A null wait time sets no timeout, so only the ad's close or failure moves the screen on.
        getMaxWaitTime()?.let { handler.postDelayed(timeout, it.toLong()) }
        AdManager.loadAd(this, SPLASH_AD_ID, object : AdCallback {
            override fun onAdShow(posId: String?, ad: Ad?) {
                adCallback?.onAdShow(posId, ad)
            }

            override fun onAdClicked(posId: String?, ad: Ad?) {
                adCallback?.onAdClicked(posId, ad)
            }

            override fun onAdClosed(posId: String?, isAchieveExcitation: Boolean, ad: Ad?) {
                adCallback?.onAdClosed(posId, isAchieveExcitation, ad)
                next()
            }

            override fun onAdRewarded(posId: String?, ad: Ad?) {
                adCallback?.onAdRewarded(posId, ad)
            }

            override fun onNative(posId: String?, view: View?, ad: Ad?) {
                adCallback?.onNative(posId, view, ad)
            }

            override fun onAdShowFailure(posId: String?, ad: Ad?) {
                adCallback?.onAdShowFailure(posId, ad)
                next()
            }
        })
    }

    private fun next() {
        // Whichever of close, failure or timeout comes first wins. Later ones, and any that arrive
        // after finishing, return here.
        if (wentOn || isFinishing) {
            return
        }
        wentOn = true
        handler.removeCallbacks(timeout)
        goNext()
        finish()
    }

    override fun onDestroy() {
        // Drops a pending timeout so that next cannot run after the activity is destroyed.
        handler.removeCallbacks(timeout)
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_AD_ID = "开屏广告"
    }
}
