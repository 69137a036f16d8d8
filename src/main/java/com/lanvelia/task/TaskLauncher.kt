package com.lanvelia.task

import android.app.Activity
import com.base.custom.Ad
import com.domestic.AdListenerAdapter
import com.lanvelia.ad.AdManager

/**
 * Plays the reward video for an ad id and calls back exactly once, when the video closes or fails
 * (an empty id fails at once), with (rewarded, clicked).
 */
class TaskLauncher {
    fun launch(activity: Activity, adId: String, callback: (Boolean, Boolean) -> Unit) {
        AdManager.loadAd(activity, adId, object : AdListenerAdapter() {
            private var rewarded = false
            private var clicked = false

            override fun onAdRewarded(adId: String?, ad: Ad?) {
                rewarded = true
            }

            override fun onAdClicked(adId: String?, ad: Ad?) {
                clicked = true
            }

            override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) {
                callback(this.rewarded || rewarded, clicked)
            }

            override fun onAdShowFailure(adId: String?, ad: Ad?) {
                callback(false, clicked)
            }
        })
    }
}
