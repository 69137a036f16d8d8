package com.lanvelia.ad;

import android.app.Application;

/**
 * Holds the app-state manager of the Application that init was last given. It is null until init has
 * run (AdManager2.init calls it).
 */
public final class SDKLib {
    private static AppStateManager appStateManager;

    public static void init(Application application) {
        appStateManager = new AppStateManager();
        application.registerActivityLifecycleCallbacks(appStateManager);
    }

    public static AppStateManager getAppStateManager() {
        return appStateManager;
    }
}
