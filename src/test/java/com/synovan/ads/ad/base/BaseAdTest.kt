/*
 * Passes three TTLoadBase objects in turn to one RewardVideoAd through applyLoadBase and checks
 * its ecpm, platform id and rit id after each call. Because the same ad is reused, the later steps
 * also show which earlier values survive. A second test checks config and adFormats before and
 * after load.
 */
package com.synovan.ads.ad.base

import com.base.custom.LocalConfig
import com.bytedance.msdk.api.base.TTLoadBase
import com.synovan.ads.ad.RewardVideoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ecpm parsing and the loaded-ad info of a mediation ad. */
@RunWith(RobolectricTestRunner::class)
class BaseAdTest {

    /**
     * An anonymous TTLoadBase that returns the given network id, rit id and pre-ecpm string.
     */
    private fun base(id: Int, rit: String?, ecpm: String) = object : TTLoadBase {
        override fun getAdNetworkPlatformId() = id
        override fun getAdNetworkRitId() = rit
        override fun getPreEcpm() = ecpm
    }

    @Test
    fun loadBaseParsesEcpmAndKeepsEarlierIds() {
        val ad = RewardVideoAd()
        ad.applyLoadBase(base(1, "rit-1", "1250"))
        // The string "1250" becomes 12.5, which is the value divided by 100.
        assertEquals(12.5f, ad.preEcpm(), 0f)
        assertEquals("PS202002240011", ad.platformId())
        assertEquals("rit-1", ad.ritId())

        // "abc" gives an ecpm of -1, while id 0 and an empty rit leave the platform id and rit id
        // from the first call in place.
        ad.applyLoadBase(base(0, "", "abc"))
        assertEquals(-1f, ad.preEcpm(), 0f)
        assertEquals("PS202002240011", ad.platformId())
        assertEquals("rit-1", ad.ritId())

        // A negative "-5" also gives -1, and id 99 gives an empty platform id.
        ad.applyLoadBase(base(99, null, "-5"))
        assertEquals(-1f, ad.preEcpm(), 0f)
        assertEquals("", ad.platformId())
    }

    @Test
    fun configAndFormatsComeFromLoad() {
        val ad = RewardVideoAd()
        // Before load there is no config, so config() throws NullPointerException, while adFormats
        // returns an empty string.
        assertThrows(NullPointerException::class.java) { ad.config() }
        assertEquals("", ad.adFormats())
        val config = LocalConfig().apply { loadAdFormats = "rvideo" }
        // load is given a null LoadListener; the test checks only that the config and its formats
        // are stored.
        ad.load(RuntimeEnvironment.getApplication(), null, config)
        assertEquals("rvideo", ad.adFormats())
        assertEquals(config, ad.config())
    }
}
