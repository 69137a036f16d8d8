// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.loader;

import com.base.custom.CustomAd;
import com.synovan.loader.core.AdFormat;

public abstract class AdLoader {
    public abstract AdFormat loadAd(CustomAd config, String loadInfo);
}
