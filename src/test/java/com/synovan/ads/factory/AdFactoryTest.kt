/*
 * Checks that AdFactory.createAd maps each of six type names to its ad class and returns null for
 * "banner".
 */
package com.synovan.ads.factory

import com.synovan.ads.ad.DrawVideoAd
import com.synovan.ads.ad.FullVideoAd
import com.synovan.ads.ad.InterstitialAd
import com.synovan.ads.ad.NativeAd
import com.synovan.ads.ad.OpenAd
import com.synovan.ads.ad.RewardVideoAd
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** An ad by its type name; unknown types give none. */
class AdFactoryTest {

    @Test
    fun adByType() {
        assertTrue(AdFactory.createAd("native") is NativeAd)
        // The draw video ad is keyed by "contg_draw_video".
        assertTrue(AdFactory.createAd("contg_draw_video") is DrawVideoAd)
        assertTrue(AdFactory.createAd("full_video") is FullVideoAd)
        assertTrue(AdFactory.createAd("ins") is InterstitialAd)
        assertTrue(AdFactory.createAd("rvideo") is RewardVideoAd)
        assertTrue(AdFactory.createAd("open") is OpenAd)
        // A name with no mapping gives null rather than a default ad, so callers must handle null.
        assertNull(AdFactory.createAd("banner"))
    }
}
