// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.ads;

import android.app.Application;

import com.synovan.MediationConfig;

public class AdManager {
    public static final AdManager instance = new AdManager();

    public void initialize(Application context, MediationConfig config, boolean withLog) {
    }

    /** The ecpm gear of the given formats; no bidding data without a network. */
    public String ecpmGear(String adFormats) {
        return "";
    }
}
