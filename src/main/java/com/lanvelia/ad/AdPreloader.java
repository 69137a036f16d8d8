package com.lanvelia.ad;

import android.text.TextUtils;

import com.calrenor.shell.AdIdManager;
import com.calrenor.shell.AdSceneBig;
import com.calrenor.shell.AdSceneSmall;
import com.domestic.DomesticAdManager;

/**
 * Asks the SDK to preload the reward videos the home screen plays (random coin, box, step
 * exchange), so they are ready when tapped.
 */
public final class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        preload(AdSceneBig.SUIJI, AdSceneSmall.TANKUANGQIAN);
        preload(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGQIAN);
        preload(AdSceneBig.DUIHUANBUSHU, AdSceneSmall.TANKUANGHOU);
    }

    private void preload(AdSceneBig big, AdSceneSmall small) {
        String adId = AdIdManager.INSTANCE.getAdId(big, small, null);
        if (!TextUtils.isEmpty(adId)) DomesticAdManager.getInstance().loadAd(adId);
    }
}
