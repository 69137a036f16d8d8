package com.lanvelia.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gradient backgrounds set from bindings.
 */
public class ViewStyler {

    /**
     * Gives the view a gradient from startColor (through centerColor when given) to endColor. The
     * angle follows the XML gradient's: 0 is left to right, 270 top to bottom. A stroke is drawn
     * when strokeColor and strokeWidth are given, and cornerRadii overrides cornerRadius.
     */
    public static void setGradientBackground(View view, Integer startColor, Integer centerColor, Integer endColor,
                                             Integer strokeColor, int cornerRadius, int angle,
                                             Integer strokeWidth, float[] cornerRadii) {
        int[] colors = centerColor == null ? new int[]{startColor, endColor}
                : new int[]{startColor, centerColor, endColor};
        GradientDrawable drawable = new GradientDrawable(orientation(angle), colors);
        drawable.setCornerRadius(cornerRadius);
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        if (strokeColor != null && strokeWidth != null) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45: return GradientDrawable.Orientation.BL_TR;
            case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135: return GradientDrawable.Orientation.BR_TL;
            case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225: return GradientDrawable.Orientation.TR_BL;
            case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
