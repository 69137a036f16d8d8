package com.lanvelia.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.base.custom.Ad;
import com.base.custom.AdSize;
import com.domestic.DomesticAdManager;

/**
 * The app's single ad facade. A show with an empty id (AdIdManager's "no ad" steps) or without a
 * usable activity fails at once; otherwise the SDK answers on the main thread.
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
        if (TextUtils.isEmpty(adId) || activity == null || activity.isFinishing()) {
            callback.onAdShowFailure(adId, null);
            return;
        }
        DomesticAdManager.getInstance().show(activity, adId, spec != null ? spec.layoutId : 0, spec != null ? spec.size : null, callback);
    }

    /** The ad's type name ("" without an ad), as the AB check takes it. */
    public static String getAdType(Ad ad) {
        return ad == null ? "" : ad.getAdType();
    }

    /** Preloads the ads again, e.g. after the splash ad was shown. */
    public static void refresh() {
        AdPreloader.getInstance().preload();
    }
}
