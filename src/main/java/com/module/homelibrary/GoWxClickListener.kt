/*
 * Handles a tap on the step exchange button. It logs the exchangeable and total step counts, loads
 * the exchange ad, and then passes the time and exchangeable amount to the upload presenter. That
 * hand-off happens once the ad is closed or fails to show.
 */
package com.module.homelibrary

import android.view.View
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.calrenor.shell.AdIdManager
import com.lanvelia.ad.AdManager
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.base.custom.Ad
import com.domestic.AdListener

class GoWxClickListener(private val exchangeable: Int, private val time: Long,
                        private val fragment: HomeStepFragment)  : View.OnClickListener{
    override fun onClick(view: View?) {
        StatManager.getInstance().onEvent(
            "步数兑换_可兑换步数弹框_点击兑换", "30089",
            StatParam("exchangeable", exchangeable),
            StatParam("totalstep", fragment.mStepFromLocal)
        )
        AdManager.loadAd(
            fragment.requireActivity(), AdIdManager.getAdId(
                AdSceneBig.DUIHUANBUSHU, AdSceneSmall.DUIHUAN
            ), object : AdListener() {
                override fun onAdRewarded(screenId: String, ad: Ad?) {
                }

                override fun onAdShow(screenId: String, ad: Ad?) {
                }

                override fun onAdShowFailure(screenId: String, ad: Ad?) {
                    // A failed show still reports progress, so the exchange does not hinge on the
                    // ad appearing.
                    fragment.mUploadStepPresenter?.onProgress(time, exchangeable)
                }

                override fun onAdClosed(screenId: String, canReward: Boolean, ad: Ad?) {
                    // Progress is reported whether canReward is true or false. The empty callbacks
                    // around this one do nothing.
                    fragment.mUploadStepPresenter?.onProgress(time, exchangeable)
                }

                override fun onAdClicked(screenId: String, ad: Ad?) {
                }

                override fun onNative(screenId: String, view: View?, ad: Ad?) {
                }
            }
        )
    }
}
