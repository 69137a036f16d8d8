// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.ads.ad;

import com.synovan.ads.ad.base.BaseAd;

public class InterstitialAd extends BaseAd {
    @Override
    public String getAdType() {
        return "ins";
    }
}
