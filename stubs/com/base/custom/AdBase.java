// Stand-in for the ad SDK (com.base.custom): base class of a custom ad adapter. No ad network.
package com.base.custom;

import android.content.Context;
import android.view.ViewGroup;

import com.synovan.ads.ad.base.Listener;
import com.synovan.ads.ad.base.LoadListener;

public abstract class AdBase implements CustomAd {
    private final Config adConfig = new Config();

    public abstract int sortPriority();

    public abstract LocalConfig config();

    public abstract String adFormats();

    public abstract double price();

    public abstract String ritId();

    public abstract float preEcpm();

    public abstract boolean isBidding();

    public abstract String platformId();

    public abstract void bindView(Listener listener, ViewGroup adContainer, LocalConfig config);

    public abstract void bindListener(Listener listener, LocalConfig config);

    public abstract void load(Context context, LoadListener loadListener, LocalConfig config);

    public abstract ViewGroup show(Listener listener, AdContext adContext, LocalConfig config);

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getAdType() {
        return "";
    }

    @Override
    public Config getConfig() {
        return adConfig;
    }

    @Override
    public String getPlacementId() {
        return "";
    }
}
