/*
 * Keeps two on/off flags in static fields, so the instance's getters and setters, and any other
 * AdConfig2 object, all share the same values, which start out false.
 */
package com.lanvelia.ad;

public final class AdConfig2 {
    public static boolean adEnabled;
    public static final AdConfig2 instance = new AdConfig2();
    public static boolean toastEnabled;

    public final boolean isAdEnabled() {
        return adEnabled;
    }

    public final boolean isToastEnabled() {
        return toastEnabled;
    }

    public final void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public final void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }
}
