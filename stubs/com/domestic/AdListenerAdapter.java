// Stand-in for the domestic ad SDK (com.domestic): callback with empty bodies.
package com.domestic;

import android.view.View;

import com.base.custom.Ad;

public class AdListenerAdapter implements AdCallback {
    @Override
    public void onAdShow(String adId, Ad ad) {
    }

    @Override
    public void onAdClicked(String adId, Ad ad) {
    }

    @Override
    public void onAdClosed(String adId, boolean rewarded, Ad ad) {
    }

    @Override
    public void onAdRewarded(String adId, Ad ad) {
    }

    @Override
    public void onNative(String adId, View view, Ad ad) {
    }

    @Override
    public void onAdShowFailure(String adId, Ad ad) {
    }
}
