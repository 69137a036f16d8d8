/*
 * Loads reward-video ads by passing a config's app id, app key, source and placement id to the
 * shared LoaderManager.
 */
package com.synovan.loader;

import android.content.Context;

import com.base.custom.CustomAd;
import com.synovan.loader.core.AdFormat;
import com.synovan.loader.core.LoaderManager;

public class RewardVideoLoader extends AdLoader {
    public RewardVideoLoader(Context ctx) {
        LoaderManager.getInstance();
    }

    @Override
    public AdFormat loadAd(CustomAd config, String loadInfo) {
        // Only configs whose source equals "" and whose ad type is "rvideo" are loaded; every
        // other config yields null.
        if ("".equals(config.getSource()) && "rvideo".equals(config.getAdType())) {
            return LoaderManager.getInstance().loadRewardVideo(config.getConfig().appId,config.getConfig().appKey, config.getSource(), config.getPlacementId(), loadInfo);
        }
        return null;
    }
}
