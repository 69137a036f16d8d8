package com.lanvelia.unlock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lanvelia.utils.PowerUtils

/** Passes screen, unlock, power, battery and Home-key broadcasts to the listener. */
class ScreenObserver(private val context: Context) {

    interface ScreenListener {
        fun onScreenOn()
        fun onPlugged()
        fun onHome()
        fun onUnlock()
        fun onUnplugged()
        fun onScreenOff()
        fun onChargingChanged(charging: Boolean)
    }

    private var listener: ScreenListener? = null
    private var charging: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val l = listener ?: return
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> l.onScreenOn()
                Intent.ACTION_SCREEN_OFF -> l.onScreenOff()
                Intent.ACTION_USER_PRESENT -> l.onUnlock()
                Intent.ACTION_POWER_CONNECTED -> l.onPlugged()
                Intent.ACTION_POWER_DISCONNECTED -> l.onUnplugged()
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> if (intent.getStringExtra("reason") == "homekey") l.onHome()
                Intent.ACTION_BATTERY_CHANGED -> {
                    val now = PowerUtils.isCharging(intent)
                    if (charging != now) {
                        charging = now
                        l.onChargingChanged(now)
                    }
                }
            }
        }
    }

    fun start(listener: ScreenListener) {
        if (this.listener == null) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            context.registerReceiver(receiver, filter)
        }
        this.listener = listener
    }
}
