/*
 * Holds the host app's setup in one process-wide object and passes it on to the ad layer.
 * initialize stores the application, config, callbacks and log flag in fields. It then hands
 * LifecycleManager to the host's registration hook, gives the config's sdkConfig to AdBaseHelper
 * and the all-ad tracker to TrackDispatcher, and starts AdManager. newInstanceNewsAd reads the
 * stored mediationConfig, so it yields nothing until initialize has stored a non-null config.
 * getEcpmGear and query pass straight through to AdManager and AdInfoRepository, and the nested
 * interfaces type the callbacks handed to initialize.
 */
package com.synovan

import android.app.Application
import android.content.Context
import com.base.custom.AdLifecycle
import com.synovan.ads.AdManager
import com.synovan.ads.ad.NewsAdFactory
import com.synovan.ads.ad.base.AdBaseHelper
import com.synovan.ads.ad.ecpm.base.EcpmListener
import com.synovan.ads.db.AdInfo
import com.synovan.ads.db.AdInfoRepository
import com.synovan.lifecycle.LifecycleManager
import com.synovan.loader.model.AdFormat

object MediationLib {

    /**
     * Only stored by initialize in mediationCallback; this object never invokes it itself.
     */
    interface MediationCallback {
        fun onInitSuccess()
        fun isAllowed(pageTag: String?): Boolean
    }

    /**
     * Null until initialize runs, and reset to null if initialize is given a null application.
     */
    var context: Application? = null
    var mediationConfig: MediationConfig? = null
    var isWithLog: Boolean = false
    var trackCallback: TrackCallback? = null
    var mediationCallback: MediationCallback? = null
    var logoHeight: Int = 0

    fun setAgreePrivacyStrategy(agreePrivacyStrategy: Boolean) {
    }

    /**
     * Every argument may be null. A null lifecycleCallbacks skips registration, and a null config
     * sends a null sdkConfig to AdBaseHelper and a null config to AdManager. Calling it again
     * overwrites every field and hands LifecycleManager to the hook once more.
     */
    fun initialize(context: Application?, config: MediationConfig?, allAdTrackCallback: AllAdTrackCallback?, trackCallback: TrackCallback?, lifecycleCallbacks: ActivityLifecycleCallbacks?, mediationCallback: MediationCallback?, withLog: Boolean) {
        this.context = context
        this.isWithLog = withLog
        this.trackCallback = trackCallback
        this.mediationConfig = config
        this.mediationCallback = mediationCallback
        // The host decides how the shared LifecycleManager gets registered for activity events,
        // since only its hook is called here.
        lifecycleCallbacks?.registerLifecycleCallbacks(LifecycleManager.getInstance())
        AdBaseHelper.instance.configure(config?.sdkConfig())
        TrackDispatcher.getInstance().setAllAdTrackCallback(allAdTrackCallback)
        AdManager.instance.initialize(context, config, withLog)
    }


    interface TrackCallback {
        fun onEvent(event: String)
        fun onEventWithParams(event: String, map: HashMap<String, String>)
    }

    /**
     * Passes the possibly null format string unchanged to AdManager, which produces the gear
     * string.
     */
    fun getEcpmGear(adFormats: String?): String {
        return AdManager.instance.ecpmGear(adFormats)

    }

    /**
     * Returns one ad per channel, in the order given, skipping channels the factory yields null
     * for. For example, channels 1, 2, 3 with null for 2 give a list of two ads, and no channels
     * give an empty list.
     */
    fun newInstanceNewsAd(
        context: Context,
        isDarkMode: Boolean,
        cityIfLocalChannel: String?,
        vararg channels: Int): List<AdLifecycle> {
        // Without a stored config a fresh empty list is returned and no factory is made.
        val config = mediationConfig?:return ArrayList()
        // Every news ad built here is created with atLaunch set to false.
        val atLaunch = false
        val adFormats = config.adFormats()

        val list = mutableListOf<AdLifecycle>()
        // A missing or empty app id or format string returns the empty list early. This check is
        // what the non-null assertion on appId() below relies on.
        if (config.appId().isNullOrEmpty() ||
            adFormats.isNullOrEmpty()) {
            return list
        }
        // A new NewsAdFactory is built for each channel.
        channels.forEach {channel ->
            val ad = NewsAdFactory().create(context,
                config.appId()!!,
                adFormats,
                channel, atLaunch, cityIfLocalChannel)
            ad?.let {
                list.add(ad)
            }
        }


        return list
    }

    /**
     * Returns the AdInfo records the repository holds for the listed formats.
     */
    fun query(adFormatsList: ArrayList<String>): List<AdInfo> {
        return AdInfoRepository.instance.query(adFormatsList)
    }

    /**
     * Lets the host register the activity callbacks in its own way instead of this library calling
     * the Application directly.
     */
    interface ActivityLifecycleCallbacks {
        fun registerLifecycleCallbacks(activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks)
    }

    /**
     * Passed to TrackDispatcher in initialize. Every report method also receives an EcpmListener
     * along with its event fields.
     */
    interface AllAdTrackCallback {
        fun reportAdLoad(
            adType: String,
            dspName: String,
            ritId: String,
            ecpm: String,
            ecpmPre: String,
            isS2s: Boolean,
            adPrice: Float,
            pageTag: String?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdBid(
            adType: String,
            loadAdSourceId: String,
            dspRitId: String,
            dspName: String,
            ecpm: String,
            ecpmPer: String,
            error: String,
            thirdEnterFrom: String,
            adFormat: AdFormat,
            paused: Boolean,
            isS2s: Boolean,
            isClientBidding: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdShow(
            adType: String,
            pageTag: String,
            area: String,
            adSource: String,
            ritId: String,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdClick(
            adType: String,
            pageTag: String,
            area: String,
            adSource: String,
            zoneId: String,
            expand: String,
            resourceType: String,
            userAction: String,
            sugOptions: String,
            paused: Boolean,
            isS2s: Boolean,
            isClientBidding: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdError(
            adType: String,
            pageTag: String,
            adSource: String,
            ritId: String,
            ecpm: String,
            strategyId: String,
            errorMessage: String,
            uniqueRequestId: String,
            paused: Boolean,
            isS2s: Boolean,
            isClientBidding: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdPrice(
            adType: String,
            dspName: String,
            ritId: String,
            ecpm: String,
            ecpmPre: String,
            isS2s: Boolean,
            adPrice: Float,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdResult(
            adType: String,
            pageTag: String,
            area: String,
            adSource: String,
            ritId: String,
            resourceType: String,
            success: Boolean,
            paused: Boolean,
            isS2s: Boolean,
            isClientBidding: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdReward(
            adType: String,
            pageTag: String,
            area: String,
            adSource: String,
            resourceType: String,
            scenario: String,
            rewardName: String,
            taskTag: String,
            adFormat: AdFormat,
            oncomplete: Boolean,
            isS2s: Boolean,
            isDefault: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )

        fun reportAdSkip(
            adType: String,
            pageTag: String,
            area: String,
            adSource: String,
            zoneId: String,
            resourceType: String,
            actionType: String,
            expand: String,
            paused: Boolean,
            isS2s: Boolean,
            isClientBidding: Boolean?,
            adUebaEventParamsListener: EcpmListener
        )
    }

}
