// Stand-in for the ad SDK (com.base.custom): a custom (mediated) ad adapter.
package com.base.custom;

public interface CustomAd {
    String getSource();

    String getAdType();

    Config getConfig();

    String getPlacementId();

    class Config {
        public String appId = "";
        public String appKey = "";
    }
}
