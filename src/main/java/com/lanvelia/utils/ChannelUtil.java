/*
 * Resolves the app's channel name from three sources in turn and saves the answer in the
 * sp_step_channel preferences, so later calls can fall back to it.
 */
package com.lanvelia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.a_2;
import com.lanvelia.global.AppContextHolder;
import com.lanvelia.global.util.LogUtil;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {
    public static final String TAG = "ChannelUtil";
    public static final String SP_CHANNEL = "sp_channel";

    /**
     * @return 渠道
     */
    public static String getChannelName(Context context) {
        LogUtil.d(TAG, "获取本地缓存渠道");
        // A non-empty value from this first lookup takes priority over anything saved earlier.
        String appChannelName = a_2.d(context);
        if (!TextUtils.isEmpty(appChannelName)) {
            //将渠道设置到本地
            StepChannelPrefs.getInstance().putString(SP_CHANNEL, appChannelName);
            return appChannelName ;
        }

        //缓存中取
        appChannelName = StepChannelPrefs.getInstance().getString(SP_CHANNEL, "");
        if (TextUtils.isEmpty(appChannelName)) {
            LogUtil.d(TAG, "获取本地缓存渠道->缓存渠道为空->获取apk渠道");
            // Last resort reads the channel from the APK through Walle using the global context;
            // an empty result becomes "default", so the method never returns null or empty.
            String apkChannel = WalleChannelReader.getChannel(AppContextHolder.getContext());
            if (TextUtils.isEmpty(apkChannel)) {
                apkChannel = "default";
            }
            LogUtil.d(TAG, "获取到apk渠道：" + apkChannel + "->保存渠道到本地缓存");
            StepChannelPrefs.getInstance().putString(SP_CHANNEL, apkChannel);
            return apkChannel;
        } else {
            LogUtil.d(TAG, "获取本地缓存渠道->缓存渠道不为空：" + appChannelName);
            return appChannelName;
        }
    }
}
