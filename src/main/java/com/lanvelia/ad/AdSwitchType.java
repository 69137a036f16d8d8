/*
 * Lists ad-related switch kinds, each carrying a fixed string label. AdManager2 passes them to
 * SwitchPrefs.isOpen, and AdSwitchOrdinalMap indexes its arrays by their ordinal.
 */
package com.lanvelia.ad;

public enum AdSwitchType {
    AD("AD-Switch"),
    WALLPAPER("setWallpaper"),
    TUIA("tuia"),
    GUAKA("guaka-Switch"),
    TASK_SWITCH("task-Switch"),
    GAME_SWITCH("game-Switch"),
    VIDEO("video-Switch"),
    AD_TOAST_SWITCH("AD-Toast-Switch"),
    NEWS_TAB("news-Switch"),
    GAME2_SWITCH("game2-Switch"),
    ENVELOPE2_SWITCH("envelope2-Switch");

    public final String label;

    AdSwitchType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
