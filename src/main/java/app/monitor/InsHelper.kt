package app.monitor

import android.app.Activity
import android.view.View
import com.base.custom.Ad
import com.domestic.AdCallback
import com.domestic.DomesticAdManager
import com.lanvelia.ad.AdManager

/** Full-screen ads of the Wi-Fi tool: preload a code, show it, report show and close. */
class InsHelper {

    /**
     * Shows the ad for [code]. [onShow] runs when it shows; [onClose] when it closes or cannot
     * show. With [reload] the code is preloaded again for the next show.
     */
    fun showAd(activity: Activity, code: String, reload: Boolean, onClose: () -> Unit, onShow: () -> Unit) {
        AdManager.loadAd(activity, code, object : AdCallback {
            override fun onAdShow(adId: String?, ad: Ad?) = onShow()

            override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) {
                onClose()
                if (reload) preload(activity, code, null)
            }

            override fun onAdShowFailure(adId: String?, ad: Ad?) = onClose()

            override fun onAdClicked(adId: String?, ad: Ad?) {}

            override fun onAdRewarded(adId: String?, ad: Ad?) {}

            override fun onNative(adId: String?, view: View?, ad: Ad?) {}
        })
    }

    companion object {
        /** Asks the SDK to fetch [code] ahead of its show; [onLoaded] runs once asked. */
        fun preload(activity: Activity, code: String, onLoaded: (() -> Unit)?) {
            if (activity.isFinishing) return
            DomesticAdManager.getInstance().loadAd(code)
            onLoaded?.invoke()
        }
    }
}
