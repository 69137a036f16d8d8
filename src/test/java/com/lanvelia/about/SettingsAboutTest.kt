/*
 * Walks from the exchange screen's gear to settings and then to about. Each next screen is taken
 * from TestEnv.nextStarted and built by hand. On the about page it checks the version name, the
 * version and channel text revealed by a long press, the two policy links, and the back buttons
 * finishing both screens.
 */
package com.lanvelia.about

import android.view.View
import android.widget.TextView
import com.lanvelia.R
import com.lanvelia.setting.SettingActivity
import com.lanvelia.testing.TestEnv
import com.lanvelia.utils.ChannelUtil
import com.lanvelia.utils.StepChannelPrefs
import com.lanvelia.webview.WebViewActivity
import com.module.exchangelibrary.ExchangeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Gear -> settings -> about: version, build and channel on long press, policy links, back. */
@RunWith(RobolectricTestRunner::class)
class SettingsAboutTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun gearLeadsToAboutWithVersionChannelAndPolicies() {
        // The channel is stored first so the about text can end with it.
        StepChannelPrefs.getInstance().putString(ChannelUtil.SP_CHANNEL, "store")
        val exchange = Robolectric.buildActivity(ExchangeActivity::class.java).setup().get()
        exchange.findViewById<View>(R.id.setting).performClick()
        // Clicking only records the started intent; the settings activity is built from it here.
        val setting = Robolectric.buildActivity(SettingActivity::class.java,
            TestEnv.nextStarted(SettingActivity::class.java)).setup().get()
        setting.findViewById<View>(R.id.ll_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java,
            TestEnv.nextStarted(AboutActivity::class.java)).setup().get()

        assertEquals("1.0.0", about.findViewById<TextView>(R.id.tv_verson_name).text.toString())
        val num = about.findViewById<TextView>(R.id.tv_verson_num)
        // The long press must be consumed, and it makes the hidden version text visible with
        // version code 1 first and the channel last.
        assertTrue(about.findViewById<View>(R.id.im_icon).performLongClick())
        assertEquals(View.VISIBLE, num.visibility)
        assertTrue(num.text.startsWith("app当前版本号：1\n"))
        assertTrue(num.text.endsWith("渠道信息：store"))

        about.findViewById<View>(R.id.ll_privacy).performClick()
        assertTrue(TestEnv.nextStarted(WebViewActivity::class.java).getStringExtra("url")!!.contains("privacyAgreement"))
        about.findViewById<View>(R.id.ll_user_policy).performClick()
        assertTrue(TestEnv.nextStarted(WebViewActivity::class.java).getStringExtra("url")!!.contains("userAgreement"))

        // Back finishes about, then back in settings finishes settings.
        about.findViewById<View>(R.id.back).performClick()
        assertTrue(about.isFinishing)
        setting.findViewById<View>(R.id.back).performClick()
        assertTrue(setting.isFinishing)
    }
}
