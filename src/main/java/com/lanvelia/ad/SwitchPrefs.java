package com.lanvelia.ad;

import android.content.Context;

/**
 * The stored on/off value of each ad switch, keyed by the switch label. An unset switch, or one
 * read before AdManager2.init, gives the caller's default.
 */
public final class SwitchPrefs {
    public static final SwitchPrefs instance = new SwitchPrefs();
    private static final String PREFS_NAME = "ad_switch";

    public boolean isOpen(AdSwitchType type, boolean defaultValue) {
        if (AdManager2.application == null) return defaultValue;
        return AdManager2.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(type.getLabel(), defaultValue);
    }
}
