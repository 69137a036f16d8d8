package com.lanvelia.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.BatteryManager
import android.provider.Settings

/** Reads a battery broadcast (ACTION_BATTERY_CHANGED). */
object PowerUtils {
    /** Set by BatteryReceiver for the broadcast it hands on: the phone went from charging to not charging. */
    var unplugged = false

    fun isCharging(battery: Intent): Boolean {
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun isPlugged(battery: Intent): Boolean = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0

    /** On an unplugging, the system's battery saver settings, else the general settings. */
    fun openSettings(activity: Activity) {
        if (!unplugged) return
        try {
            activity.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
