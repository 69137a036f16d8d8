// Stand-in for the domestic ad SDK (com.domestic): no ad network. A show reports shown, rewarded and
// closed at once on the main thread; a native show hands over a plain view inflated from the given
// layout. An empty id, a disabled SDK or the test switch failAll makes the show fail.
package com.domestic;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.custom.Ad;
import com.base.custom.AdSize;

public class DomesticAdManager {
    /** Test switch: while true every show fails. */
    public static boolean failAll = false;

    private static final DomesticAdManager INSTANCE = new DomesticAdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean disabled;

    public static DomesticAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, DomesticConfig config, boolean authority) {
    }

    public void start(Application application) {
    }

    public void disable() {
        disabled = true;
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    /** Preloads an ad id; the stand-in has nothing to fetch. */
    public void loadAd(String adId) {
    }

    /** Shows the ad: full screen when layoutId is 0, otherwise a native view from layoutId sized by size. */
    public void show(Activity activity, String adId, int layoutId, AdSize size, AdCallback callback) {
        mainHandler.post(() -> {
            if (failAll || disabled || TextUtils.isEmpty(adId)) {
                callback.onAdShowFailure(adId, null);
                return;
            }
            Ad ad = new StandInAd(layoutId == 0 ? "rvideo" : "native");
            callback.onAdShow(adId, ad);
            if (layoutId == 0) {
                callback.onAdRewarded(adId, ad);
                callback.onAdClosed(adId, true, ad);
                return;
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            // AdSize is in dp
            float density = activity.getResources().getDisplayMetrics().density;
            int width = size != null && size.getWidth() > 0 ? (int) (size.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = size != null && size.getHeight() > 0 ? (int) (size.getHeight() * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            callback.onNative(adId, view, ad);
        });
    }

    private static final class StandInAd implements Ad {
        private final String type;

        StandInAd(String type) {
            this.type = type;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void release() {
        }

        @Override
        public void report(Activity activity, int requestCode) {
        }

        @Override
        public Float getEcpm() {
            return null;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public String getAdType() {
            return type;
        }
    }
}
