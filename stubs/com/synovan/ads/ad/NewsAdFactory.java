// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.ads.ad;

import android.content.Context;

import com.base.custom.AdLifecycle;

public class NewsAdFactory {
    /** No news feed without a network: no ad. */
    public AdLifecycle create(Context context, String appId, String adFormats, int channel, boolean atLaunch, String city) {
        return null;
    }
}
