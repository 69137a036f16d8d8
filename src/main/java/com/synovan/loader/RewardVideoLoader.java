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
    public AdFormat loadAd(CustomAd transconfig, String loadinfo) {
        if ("".equals(transconfig.getSource()) && "rvideo".equals(transconfig.getAdType())) {
            return LoaderManager.getInstance().loadRewardVideo(transconfig.getConfig().appId,transconfig.getConfig().appKey, transconfig.getSource(), transconfig.getPlacementId(), loadinfo);
        }
        return null;
    }
}
