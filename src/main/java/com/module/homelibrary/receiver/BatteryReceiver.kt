package com.module.homelibrary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Hands each battery broadcast (ACTION_BATTERY_CHANGED, sticky) to [setOnChange]'s callback while registered. */
class BatteryReceiver : BroadcastReceiver() {

    private var onChange: ((Intent) -> Unit)? = null

    fun setOnChange(onChange: (Intent) -> Unit) {
        this.onChange = onChange
    }

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            onChange?.invoke(intent)
        }
    }
}
