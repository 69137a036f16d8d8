/*
 * Loads the two DIN fonts from assets through the library application's asset manager, building a
 * new Typeface on every call.
 */
package com.lanvelia.utils;

import android.graphics.Typeface;

import com.module.library.base.BaseModuleLibApplication;

public class FontUtil {
    public static Typeface getDin1451Typeface() {
        return Typeface.createFromAsset(BaseModuleLibApplication.getInstance().getAssets(), "fonts/DIN1451.ttf");
    }
    public static Typeface getDinProMediumTypeface() {
        return Typeface.createFromAsset(BaseModuleLibApplication.getInstance().getAssets(), "fonts/DINPro_Medium.ttf");
    }
}
