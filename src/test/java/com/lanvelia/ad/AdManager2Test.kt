package com.lanvelia.ad

import com.domestic.DomesticAdManager
import com.domestic.DomesticConfig
import com.lanvelia.task.TaskLauncher
import com.lanvelia.testing.TestEnv
import com.lanvelia.utils.ChannelUtil
import com.lanvelia.utils.StepChannelPrefs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A domestic channel disables ads unless the AD switch is open. */
@RunWith(RobolectricTestRunner::class)
class AdManager2Test {

    @Before
    fun setUp() {
        TestEnv.start()
        enableAds()
    }

    /** The SDK singleton keeps disable() for the process: an earlier domestic-channel init would leak into the next test. */
    @After
    fun enableAds() {
        StepChannelPrefs.getInstance().putString(ChannelUtil.SP_CHANNEL, "default")
        DomesticAdManager::class.java.getDeclaredField("disabled").apply { isAccessible = true }
            .setBoolean(DomesticAdManager.getInstance(), false)
    }

    private fun adShown(channel: String): Boolean {
        val app = RuntimeEnvironment.getApplication()
        StepChannelPrefs.getInstance().putString(ChannelUtil.SP_CHANNEL, channel)
        AdManager2.init(app, DomesticConfig(), true)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var result: Boolean? = null
        TaskLauncher().launch(activity, "宝箱") { rewarded, _ -> result = rewarded }
        TestEnv.settle { result != null }
        return result!!
    }

    /** Before a login no switch is stored, so AD is closed; the login stores the backend's, with AdConfig2's flags. */
    @Test
    fun channelRuleForAds() {
        assertTrue(adShown("default"))
        assertFalse(AdManager2.isChannelSupported(RuntimeEnvironment.getApplication()))
        assertFalse(adShown("vivo"))
        assertFalse(AdManager2.isSwitchOpen(AdSwitchType.AD))

        enableAds()
        AdConfig2.adEnabled = false
        AdConfig2.toastEnabled = false
        TestEnv.login()
        assertTrue(adShown("huawei"))
        assertTrue(AdManager2.isChannelSupported(RuntimeEnvironment.getApplication()))
        assertTrue(AdManager2.isSwitchOpen(AdSwitchType.AD))
        assertTrue(AdConfig2.instance.isAdEnabled && AdConfig2.instance.isToastEnabled)
    }
}
