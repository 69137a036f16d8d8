/*
 * Writes debug-level logcat output under one shared tag for the module.
 */
package com.module.library.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "ModuleLib";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
