// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan.ads.db;

import java.util.ArrayList;
import java.util.List;

public class AdInfoRepository {
    public static final AdInfoRepository instance = new AdInfoRepository();

    /** No ad was ever loaded, so nothing is stored. */
    public List<AdInfo> query(ArrayList<String> adFormatsList) {
        return new ArrayList<>();
    }
}
