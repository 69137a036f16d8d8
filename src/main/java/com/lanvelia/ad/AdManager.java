package com.lanvelia.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.base.custom.Ad;
import com.base.custom.AdSize;
import com.domestic.DomesticAdManager;
import com.lanvelia.ad.downloadapp.DownloadAppAdListener;

/**
 * The app's single ad facade. A show with an empty id (AdIdManager's "no ad" steps) or without a
 * usable activity fails at once; otherwise the SDK answers on the main thread and every show ends
 * in exactly one onAdClosed or onAdShowFailure.
 */
public final class AdManager {
    private AdManager() {
    }

    /** A native template request: the layout to build the ad view from and its size. */
    public static final class NativeSpec {
        public final int layoutId;
        public final AdSize size;

        NativeSpec(int layoutId, AdSize size) {
            this.layoutId = layoutId;
            this.size = size;
        }
    }

    /** Describes a native ad view built from layoutId; the last two arguments are not used. */
    public static NativeSpec getNativeAdView(int layoutId, AdSize size, Object binder, boolean preload) {
        return new NativeSpec(layoutId, size);
    }

    /** Shows a full-screen (reward or interstitial) ad. */
    public static void loadAd(Activity activity, String adId, com.domestic.AdCallback callback) {
        loadAd(activity, adId, callback, null);
    }

    /** Shows the ad; with a native spec the view arrives in onNative. */
    public static void loadAd(Activity activity, String adId, com.domestic.AdCallback callback, NativeSpec spec) {
        OnceCallback once = new OnceCallback(callback);
        if (TextUtils.isEmpty(adId) || activity == null || activity.isFinishing()) {
            once.onAdShowFailure(adId, null);
            return;
        }
        int layoutId = spec != null ? spec.layoutId
                : callback instanceof DownloadAppAdListener ? ((DownloadAppAdListener) callback).getLayoutId() : 0;
        DomesticAdManager.getInstance().show(activity, adId, layoutId, spec != null ? spec.size : null, once);
    }

    /** The ad's type name ("" without an ad), as the AB check takes it. */
    public static String getAdType(Ad ad) {
        return ad == null ? "" : ad.getAdType();
    }

    /** Preloads the ads again, e.g. after the splash ad was shown. */
    public static void refresh() {
        AdPreloader.getInstance().preload();
    }

    /** Passes the callbacks on and lets only the first closed or failed callback through. */
    private static final class OnceCallback implements com.domestic.AdCallback {
        private final com.domestic.AdCallback callback;
        private boolean ended;

        OnceCallback(com.domestic.AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdShow(String adId, Ad ad) {
            if (!ended) callback.onAdShow(adId, ad);
        }

        @Override
        public void onAdClicked(String adId, Ad ad) {
            if (!ended) callback.onAdClicked(adId, ad);
        }

        @Override
        public void onAdClosed(String adId, boolean rewarded, Ad ad) {
            if (ended) return;
            ended = true;
            callback.onAdClosed(adId, rewarded, ad);
        }

        @Override
        public void onAdRewarded(String adId, Ad ad) {
            if (!ended) callback.onAdRewarded(adId, ad);
        }

        @Override
        public void onNative(String adId, View view, Ad ad) {
            if (!ended) callback.onNative(adId, view, ad);
        }

        @Override
        public void onAdShowFailure(String adId, Ad ad) {
            if (ended) return;
            ended = true;
            callback.onAdShowFailure(adId, ad);
        }
    }
}
