/*
 * Base for ad wrappers that fills in AdBase defaults: priority -1, price -1.0 and no bidding. It
 * keeps the format, rit id, pre-ecpm and platform code in private fields that the matching getters
 * return. load supplies the format, and applyLoadBase or updateAdInfo supply the other three.
 * bindView, bindListener, load and show each store the LocalConfig that config() later returns.
 */
package com.synovan.ads.ad.base

import android.content.Context
import android.view.ViewGroup
import com.base.custom.AdBase
import com.base.custom.AdContext
import com.base.custom.AdSize
import com.base.custom.LocalConfig
import com.bytedance.msdk.api.base.TTLoadBase

abstract class BaseAd: AdBase() {
    private var adFormats: String = ""
    private var ritId = ""
    /**
     * -1 stands for unknown until a parse succeeds.
     */
    private var preEcpm = -1f
    private var platformId = ""

    open fun setAdListener(adSize: AdSize?) {

    }

    override fun sortPriority(): Int {
        return -1
    }

    override fun config(): LocalConfig {
        // Throws if no non-null config has been stored by bindView, bindListener, load or show;
        // passing null to any of them clears it again.
        return localConfig!!
    }

    // Maps an ad network platform id to its platform code, empty when unknown
    private fun toPlatformId(id: Int): String {
        return when (id) {
            1 -> "PS202002240011"
            3 -> "PS202002240013"
            4 -> "PS202003170002"
            6 -> "PS202103090001"
            7 -> "PS202003030001"
            8 -> "PS202003170003"
            else -> ""
        }
    }
    override fun adFormats(): String {
        return adFormats
    }

    override fun price(): Double {
        return -1.0
    }

    override fun ritId(): String {
        return ritId
    }

    override fun preEcpm(): Float {
        return preEcpm
    }

    override fun isBidding(): Boolean {
        return false
    }

    override fun platformId(): String {
        return platformId
    }

    // Returns the value divided by 100, or -1 when it is negative or not a number
    protected fun parseEcpm(preEcpm: String): Float {
        // For example "1234" gives 12.34 and "-5" gives -1. "abc" throws NumberFormatException
        // inside the try, which is caught, so it also gives -1.
        try {
            val value = preEcpm.toFloat()
            if (value >= 0) {
                return value / 100f
            }
        } catch (e: Exception) {
        }
        return -1F
    }

    open fun applyLoadBase(base: TTLoadBase?) {
        base?.let {
            // Ids of zero or below keep the earlier platformId; a positive id missing from the map
            // sets it to the empty string.
            if (base.adNetworkPlatformId > 0) {
                platformId = toPlatformId(base.adNetworkPlatformId)
            }
            if (!base.adNetworkRitId.isNullOrEmpty()) {
                ritId = base.adNetworkRitId
            }
            // Always replaced, so an unparsable value resets an earlier pre-ecpm to -1.
            preEcpm = parseEcpm(base.preEcpm)

        }
    }

    /**
     * Same update rules as applyLoadBase, but from values passed in separately rather than read
     * from a TTLoadBase.
     */
    protected open fun updateAdInfo(adSourceId: Int, adSourceStrategyId: String, preEcpm: String) {
        if (adSourceId > 0) {
            platformId = toPlatformId(adSourceId)
        }
        if (adSourceStrategyId.isNotEmpty()) {
            ritId = adSourceStrategyId
        }
        this.preEcpm = parseEcpm(preEcpm)
    }

    open var localConfig: LocalConfig? = null
    override fun bindView(
        mediaView: Listener?,
        adContainer: ViewGroup?,
        config: LocalConfig?
    ) {
        localConfig = config
    }

    override fun bindListener(mediaView: Listener?, config: LocalConfig?) {
        localConfig = config
    }

    override fun load(context: Context, loadListener: LoadListener?, config: LocalConfig) {
        this.localConfig = config
        // Only load sets adFormats, so adFormats() returns the empty string until load has run.
        this.adFormats = config.loadAdFormats
    }

    override fun show(
        showListener: Listener?,
        adContainer: AdContext?,
        config: LocalConfig?
    ): ViewGroup? {
        this.localConfig = config
        // No view is built at this level; the result is always null.
        return null
    }


}
