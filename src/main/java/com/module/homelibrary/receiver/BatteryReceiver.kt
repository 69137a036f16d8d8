package com.module.homelibrary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lanvelia.utils.PowerUtils

/**
 * Hands each battery broadcast (ACTION_BATTERY_CHANGED, sticky) to [setOnChange]'s callback while registered,
 * telling PowerUtils whether it is an unplugging seen since the registration.
 */
class BatteryReceiver : BroadcastReceiver() {

    private var onChange: ((Intent) -> Unit)? = null
    private var charging: Boolean? = null

    fun setOnChange(onChange: (Intent) -> Unit) {
        this.onChange = onChange
    }

    fun register(context: Context) {
        charging = null
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val now = PowerUtils.isCharging(intent)
            PowerUtils.unplugged = charging == true && !now
            charging = now
            onChange?.invoke(intent)
        }
    }
}
