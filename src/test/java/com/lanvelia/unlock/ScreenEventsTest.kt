/*
 * Sends screen and power broadcasts to the application and reads the statistics logged under the
 * StatManager tag. It checks that lock and unlock are each logged once, and that the unlock line
 * carries the charging state, taken from the battery status when one arrives after the plug event.
 */
package com.lanvelia.unlock

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The application's ScreenObserver feeds UnlockManager's one-time events. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {

    @Before
    fun setUp() = TestEnv.start()

    private fun send(action: String, status: Int? = null) {
        val intent = Intent(action)
        if (status != null) intent.putExtra(BatteryManager.EXTRA_STATUS, status)
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
        // Receivers run on the main looper, so idling delivers each broadcast before the next one
        // is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Keeps only the lines whose message contains this id prefix, so other statistics logged
     * meanwhile do not disturb the lists.
     */
    private fun stats() = ShadowLog.getLogsForTag("StatManager").map { it.msg }.filter { it.contains("[3018") }

    @Test
    fun lockAndUnlockAreSentOnceWithTheChargingState() {
        send(Intent.ACTION_SCREEN_OFF)
        // A repeated screen-off, and later a repeated user-present, add no line: each event is
        // logged once.
        send(Intent.ACTION_SCREEN_OFF)
        send(Intent.ACTION_POWER_CONNECTED)
        send(Intent.ACTION_USER_PRESENT)
        send(Intent.ACTION_POWER_DISCONNECTED)
        send(Intent.ACTION_USER_PRESENT)
        assertEquals(listOf("锁屏_展示[30180] ", "解锁_事件[30181] charge_status=1"), stats())
    }

    @Test
    fun batteryStateOverridesThePlugEvent() {
        send(Intent.ACTION_POWER_CONNECTED)
        // A discharging battery status sent after the plug event turns charge_status to 0.
        send(Intent.ACTION_BATTERY_CHANGED, BatteryManager.BATTERY_STATUS_DISCHARGING)
        send(Intent.ACTION_USER_PRESENT)
        assertEquals(listOf("解锁_事件[30181] charge_status=0"), stats())
    }
}
