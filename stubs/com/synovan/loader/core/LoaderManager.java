// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.loader.core;

public class LoaderManager {
    private static final LoaderManager INSTANCE = new LoaderManager();

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    /** No network: nothing is loaded. */
    public AdFormat loadRewardVideo(String appId, String appKey, String source, String placementId, String loadInfo) {
        return null;
    }
}
