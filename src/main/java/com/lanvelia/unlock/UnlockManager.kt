/*
 * Keeps one shared charging flag and turns screen callbacks into one-off statistics events.
 * ScreenEventCallback is the listener for ScreenObserver: its plug, unplug and charging-change
 * callbacks write instance.isCharging, and onUnlock reads it to fill charge_status. Each event is
 * sent only while its PrefsHelper boolean is false, and that boolean is set just before sending,
 * so later callbacks only log.
 */
package com.lanvelia.unlock

import com.lanvelia.global.sp.PrefsHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam

class UnlockManager private constructor(){
    // 是否处于充电状态
    private var isCharging = false

    class ScreenEventCallback : ScreenObserver.ScreenListener {
        override fun onScreenOn() {
            LogUtil.d("应用外", "StepApplication - onScreenOn: ")
        }

        override fun onPlugged() {
            LogUtil.d("应用外", "插入充电")
            // Only these callbacks change the flag, so the value seen at unlock is whichever of
            // onPlugged, onUnplugged or onChargingChanged ran last.
            instance.isCharging = true
        }

        override fun onHome() {
            LogUtil.d("应用外", "StepApplication - onHome: ")
        }

        override fun onUnlock() {
            LogUtil.d("应用外", "解锁屏幕 - 充电状态: ${instance.isCharging}")
            //解锁_事件 30181,埋点字段: 充电状态(charge_status，int，0:未充电、1:充电)
            if (!PrefsHelper.getBoolean("解锁_事件", false)) {
                PrefsHelper.putBoolean("解锁_事件", true)
                StatManager.getInstance().onEvent("解锁_事件", "30181", StatParam("charge_status", if (instance.isCharging) 1 else 0))
            }
        }

        override fun onUnplugged() {
            LogUtil.d("应用外", "断开电源")
            instance.isCharging = false
        }

        override fun onScreenOff() {
            LogUtil.d("应用外", "锁屏")
            //锁屏_展示 30180
            if (!PrefsHelper.getBoolean("锁屏_展示", false)) {
                PrefsHelper.putBoolean("锁屏_展示", true)
                StatManager.getInstance().onEvent("锁屏_展示", "30180")
            }
        }

        override fun onChargingChanged(charging: Boolean) {
            instance.isCharging = charging
            LogUtil.d("应用外", "电量状态改变，是否在充电：$charging")
        }
    }

    companion object {
        @JvmField
        val instance = UnlockManager()
    }

}
