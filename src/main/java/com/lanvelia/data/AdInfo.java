package com.lanvelia.data;

/**
 * Ad ids a reward dialog uses; dialog_style is a comma list of styles "0".."3".
 */
public class AdInfo {
    public String dialog_id;
    public String double_id;
    public String rvideo_id;
    public String dialog_style;

    public boolean isValidDialogStyle(String style) {
        return "0".equals(style) || "1".equals(style) || "2".equals(style) || "3".equals(style);
    }
}
