/*
 * Wires the ad stack to the app. init stores the Application, initializes SDKLib, builds the
 * AppManager and applies channel rules. start later starts DomesticAdManager and that AppManager,
 * so init must come first or start calls through a null manager. Listeners are only stored here;
 * no method in this class calls them.
 */
package com.lanvelia.ad;

import android.app.Application;
import android.content.Context;

import com.domestic.DomesticAdManager;
import com.domestic.DomesticConfig;
import com.lanvelia.global.manager.AppManager;
import com.lanvelia.utils.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

public class AdManager2 {
    public static Application application;
    public static AppManager manager;
    public static List<AdStateListener> listeners = new ArrayList<>();

    public interface AdStateListener {
        void onAdClose();

        void onResult(boolean result);
    }

    /**
     * application must be assigned first, because setupChannel reads the static field rather than
     * the app parameter.
     */
    public static void init(Application app, DomesticConfig config, boolean isAuthority) {
        application = app;
        SDKLib.init(app);
        manager = new AppManager(application);
        setupChannel(config, isAuthority);
    }

    public static AppManager getManager() {
        return manager;
    }

    public static void start() {
        DomesticAdManager.getInstance().start(application);
        manager.start();
    }

    public static void setupChannel(DomesticConfig config, boolean isAuthority) {
        DomesticAdManager.getInstance().init(application, config, isAuthority);
        String channel = ChannelUtil.getChannelName(application);
        boolean isDomestic = false;
        int channelIndex = -1;
        // Maps the channel name to an index, with -1 for anything unlisted. A null name throws
        // NullPointerException here, as any switch on a String does. For example "oppo" gives 2,
        // while "googleplay" stays -1.
        switch (channel) {
            case "xiaomi":
                channelIndex = 4;
                break;
            case "yingyongbao":
                channelIndex = 1;
                break;
            case "oppo":
                channelIndex = 2;
                break;
            case "vivo":
                channelIndex = 3;
                break;
            case "huawei":
                channelIndex = 0;
                break;
        }
        switch (channelIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                isDomestic = true;
                break;
        }
        // Non-domestic channels keep the domestic manager as init left it. For a domestic channel
        // with no stored AD switch, isOpen returns its false default and the manager is disabled.
        if (isDomestic) {
            boolean isOpen = SwitchPrefs.instance.isOpen(AdSwitchType.AD, false);
            if (isOpen) {
                return;
            }
            DomesticAdManager.getInstance().disable();
        }
    }

    /**
     * Applies the same name-to-index rule as setupChannel without touching any manager, and
     * returns true only for the five listed channels.
     */
    public static boolean isChannelSupported(Context context) {
        String channel = ChannelUtil.getChannelName(context);
        boolean isDomestic = false;
        int channelIndex = -1;
        switch (channel) {
            case "xiaomi":
                channelIndex = 4;
                break;
            case "yingyongbao":
                channelIndex = 1;
                break;
            case "oppo":
                channelIndex = 2;
                break;
            case "vivo":
                channelIndex = 3;
                break;
            case "huawei":
                channelIndex = 0;
                break;
        }
        switch (channelIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                isDomestic = true;
                break;
        }
        return isDomestic;
    }

    /** An unset switch counts as closed, as in setupChannel. */
    public static boolean isSwitchOpen(AdSwitchType type) {
        return SwitchPrefs.instance.isOpen(type, false);
    }

    /**
     * Appends without a duplicate check, so adding one listener twice stores it twice.
     */
    public static void addListener(AdStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the static list itself rather than a copy, so a caller's changes affect every later
     * reader.
     */
    public static List<AdStateListener> getListeners() {
        return listeners;
    }
}
