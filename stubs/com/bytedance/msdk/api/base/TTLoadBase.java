// Stand-in for the ad SDK (ByteDance GroMore, com.bytedance.msdk): the loaded-ad info a mediation ad reads.
package com.bytedance.msdk.api.base;

public interface TTLoadBase {
    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    String getPreEcpm();
}
