package com.lanvelia.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The stored on/off value of each ad switch, keyed by the switch label. An unset switch, or one
 * read before AdManager2.init, gives the caller's default. The values come from the backend at
 * each login (SplashLoginHelper).
 */
public final class SwitchPrefs {
    public static final SwitchPrefs instance = new SwitchPrefs();
    private static final String PREFS_NAME = "ad_switch";

    public boolean isOpen(AdSwitchType type, boolean defaultValue) {
        if (AdManager2.application == null) return defaultValue;
        return AdManager2.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(type.getLabel(), defaultValue);
    }

    /** Stores each switch that {@code switches} names; the AD and AD-Toast switches also set AdConfig2's flags. */
    public void save(Map<String, Boolean> switches) {
        SharedPreferences.Editor editor = AdManager2.application
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (AdSwitchType type : AdSwitchType.values()) {
            Boolean open = switches.get(type.getLabel());
            if (open == null) continue;
            editor.putBoolean(type.getLabel(), open);
            if (AdSwitchOrdinalMap.AD_CASES[type.ordinal()] == 1) {
                AdConfig2.instance.setAdEnabled(open);
            }
            if (AdSwitchOrdinalMap.TOAST_AND_ENVELOPE_CASES[type.ordinal()] == 1) {
                AdConfig2.instance.setToastEnabled(open);
            }
        }
        editor.apply();
    }
}
