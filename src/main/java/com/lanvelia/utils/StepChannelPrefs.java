/*
 * Wraps the private sp_step_channel SharedPreferences behind a holder-class singleton that is
 * built on the first getInstance call.
 */
package com.lanvelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelia.global.AppContextHolder;

public class StepChannelPrefs {
    public static SharedPreferences prefs;
    public StepChannelPrefs() {
        // The static prefs is opened only while still null, so any extra instance shares the same
        // file handle.
        if (prefs == null) {
            prefs = AppContextHolder.getContext().getSharedPreferences("sp_step_channel", Context.MODE_PRIVATE);
        }
    }


    public void putString(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value immediately.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }


    public static StepChannelPrefs getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {

        public static final StepChannelPrefs instance = new StepChannelPrefs();

        public static StepChannelPrefs getInstance() {
            return instance;
        }
    }
}
