// Stand-in for the domestic ad SDK (com.domestic): the ad callback contract. No ad network.
package com.domestic;

import android.view.View;

import com.base.custom.Ad;

public interface AdCallback {
    void onAdShow(String adId, Ad ad);

    void onAdClicked(String adId, Ad ad);

    void onAdClosed(String adId, boolean rewarded, Ad ad);

    void onAdRewarded(String adId, Ad ad);

    void onNative(String adId, View view, Ad ad);

    void onAdShowFailure(String adId, Ad ad);
}
