package com.lanvelia.ad.downloadapp;

import android.view.View;

import com.base.custom.Ad;
import com.domestic.AdListenerAdapter;

/**
 * Callback of a native ad that may promote an app download. It keeps the delivered native view
 * and the download state of the promoted app.
 */
public class DownloadAppAdListener extends AdListenerAdapter {
    private View nativeView;

    /** Layout of the download-app template; 0 = none. Not read: every caller passes a native template to AdManager. */
    public int getLayoutId() {
        return 0;
    }

    public View getNativeView() {
        return nativeView;
    }

    /** Download state of the promoted app; null, as the SDK delivers no app-download ads. */
    public DownloadAppInfo getDownloadAppInfo() {
        return null;
    }

    @Override
    public void onNative(String adId, View view, Ad ad) {
        if (view != null) nativeView = view;
    }

    public static class DownloadAppInfo {
        public int currentStatus;
    }
}
