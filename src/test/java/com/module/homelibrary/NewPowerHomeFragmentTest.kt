/*
 * Hosts NewPowerHomeFragment in a bare FragmentActivity and drives it with sticky
 * ACTION_BATTERY_CHANGED broadcasts that carry level, status and plug type. HomePowerView's mode
 * moves from normal to charge and back to normal. Only an unplug seen while the tab shows opens
 * the battery saver settings. A PowerActionEvent(0) posted through ActionUtils turns saving mode
 * on, and the view's action button turns it off. The wifi check entry opens WebViewActivity with
 * the speed test URL.
 */
package com.module.homelibrary

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanvelia.webview.WebViewActivity
import com.lanvelia.event.PowerActionEvent
import com.module.library.utils.ActionUtils
import com.lanvelia.testing.TestEnv
import com.module.homelibrary.view.HomePowerView
import com.module.homelibrary.view.HomePowerView.PowerMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The power home follows the battery, switches modes and opens its entries. */
@RunWith(RobolectricTestRunner::class)
class NewPowerHomeFragmentTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun followsTheBatterySwitchesModesAndOpensTheSpeedTest() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each call sends a sticky battery intent, then gives the main looper one second so the
        // fragment's receiver and the view's updates run. Being sticky, the last state is also
        // handed to a receiver that registers later.
        fun battery(status: Int, plugged: Int, level: Int = 50) {
            activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // on battery at start, and as the level falls: the normal state, and no settings screen
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0)
        // The fragment is added after the first broadcast, so it starts from that sticky
        // discharging state.
        val fragment = NewPowerHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the work the fragment posted while starting.
        shadowOf(Looper.getMainLooper()).idle()
        val power = fragment.requireView().findViewById<HomePowerView>(R.id.power_home_top_view)
        assertEquals(PowerMode.NORMAL_MODE, power.powerMode)
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 49)
        // A fall from 50 to 49 while discharging starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
        // AC charging switches the view to charge mode and shows the plugged label.
        assertEquals(PowerMode.CHARGE_MODE, power.powerMode)
        assertEquals(View.VISIBLE, power.findViewById<View>(R.id.tv_power_plugged).visibility)
        // unplugged while the tab shows: back to normal, and the battery saver settings open
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0)
        assertEquals(PowerMode.NORMAL_MODE, power.powerMode)
        // Unplugging after charging, with the tab showing, starts the battery saver settings
        // screen.
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // the saving action turns saving mode on; the view's button turns it off
        ActionUtils.post(PowerActionEvent(0))
        // The saving action turns saving mode on.
        assertEquals(PowerMode.SAVING_MODE, power.powerMode)
        power.findViewById<View>(R.id.tv_power_action).performClick()
        // The view's action button turns saving mode off again.
        assertEquals(PowerMode.NORMAL_MODE, power.powerMode)

        fragment.requireView().findViewById<View>(R.id.text_wifi_check).performClick()
        // The wifi check entry opens WebViewActivity with the speed test page's URL as its url
        // extra.
        assertEquals("https://plugin.speedtest.cn/#/", TestEnv.nextStarted(WebViewActivity::class.java).getStringExtra("url"))
    }
}
