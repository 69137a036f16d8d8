/*
 * Hosts one native ad and reports on it through two optional listeners. showAd loads an ad for a
 * code and, when a view arrives, swaps it in and calls the load listener; a close clears it.
 * setVisibility calls the visibility listener only on real changes.
 */
package com.tool.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.base.custom.Ad
import com.base.custom.AdSize
import com.domestic.AdCallback
import com.lanvelia.ad.AdManager
import com.tool.R

/** Holds a native ad of the Wi-Fi screen and tells when it loaded and when its visibility changes. */
class AdContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var visibilityListener: (() -> Unit)? = null
    private var onAdLoadSuccess: (() -> Unit)? = null

    fun setVisibilityListener(listener: () -> Unit) {
        visibilityListener = listener
    }

    fun setOnAdLoadSuccess(listener: () -> Unit) {
        onAdLoadSuccess = listener
    }

    override fun setVisibility(visibility: Int) {
        // Compared before super changes it; setting the same visibility again stays silent.
        val changed = visibility != getVisibility()
        super.setVisibility(visibility)
        if (changed) visibilityListener?.invoke()
    }

    /** Loads the native ad for [code], [widthDp] wide, and shows it in place of the previous one. */
    fun showAd(code: String, widthDp: Int) {
        // A context that isn't an Activity loads nothing.
        val activity = context as? Activity ?: return
        // The given width in dp is passed with a height of 0.
        val spec = AdManager.getNativeAdView(R.layout.ad_idiom_native_answer_result, AdSize(widthDp, 0), null, false)
        AdManager.loadAd(activity, code, object : AdCallback {
            override fun onNative(adId: String?, view: View?, ad: Ad?) {
                // A callback without a view keeps the current ad.
                if (view == null) return
                removeAllViews()
                addView(view)
                onAdLoadSuccess?.invoke()
            }

            override fun onAdShow(adId: String?, ad: Ad?) {}

            override fun onAdClicked(adId: String?, ad: Ad?) {}

            // Closing empties the container; this does not call the visibility listener.
            override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) = removeAllViews()

            override fun onAdRewarded(adId: String?, ad: Ad?) {}

            override fun onAdShowFailure(adId: String?, ad: Ad?) {}
        }, spec)
    }
}
