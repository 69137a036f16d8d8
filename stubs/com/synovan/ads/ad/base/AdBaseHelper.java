// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.ads.ad.base;

public class AdBaseHelper {
    public static final AdBaseHelper instance = new AdBaseHelper();

    public void configure(Object sdkConfig) {
    }
}
