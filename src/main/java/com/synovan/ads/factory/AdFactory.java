/*
 * Creates the ad object that matches a type string.
 */
package com.synovan.ads.factory;

import com.base.custom.CustomAd;
import com.synovan.ads.ad.DrawVideoAd;
import com.synovan.ads.ad.FullVideoAd;
import com.synovan.ads.ad.InterstitialAd;
import com.synovan.ads.ad.NativeAd;
import com.synovan.ads.ad.OpenAd;
import com.synovan.ads.ad.RewardVideoAd;

public class AdFactory {
    /**
     * The match is exact and case-sensitive, and an unknown type returns null. A null transType
     * throws NullPointerException, because a switch on a null String does.
     */
    public static CustomAd createAd(String transType) {
        switch (transType) {
            case "native":
                return new NativeAd();
            case "contg_draw_video":
                return new DrawVideoAd();
            case "full_video":
                return new FullVideoAd();
            case "ins":
                return new InterstitialAd();
            case "rvideo":
                return new RewardVideoAd();
            case "open":
                return new OpenAd();
        }

        return null;
    }
}
