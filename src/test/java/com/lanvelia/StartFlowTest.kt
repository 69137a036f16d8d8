/*
 * Drives the start flow across activities. Each started intent is taken from TestEnv.nextStarted
 * and built by hand with Robolectric. Agreeing leads through the permission screen, the splash and
 * AB mediation to the main screen. Disagreeing twice closes the dialog without consent. Consent
 * already stored means no dialog is shown.
 */
package com.lanvelia

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elrivel.ABMediationActivity
import com.elrivel.splash.SplashActivity
import com.lanvelia.data.PrivacyData
import com.lanvelia.global.PermissionRequestingActivity
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Consent, permissions, splash ad, AB mediation, main screen. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun agreeingRunsTheWholeFlowToTheMainScreen() {
        // Frames run freely here so the splash can advance while the looper is idled.
        ShadowChoreographer.setPaused(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.btn_agree).performClick()
        assertTrue(PrivacyData.isAgree())

        val request = TestEnv.nextStarted(PermissionRequestingActivity::class.java)
        val permissions = Robolectric.buildActivity(PermissionRequestingActivity::class.java, request).setup().get()
        // Every permission is denied (-1), yet the permission screen finishes and the flow goes on
        // to mediation.
        permissions.onRequestPermissionsResult(1, request.getStringArrayExtra("permissions")!!,
            IntArray(4) { -1 })
        assertTrue(permissions.isFinishing)

        // the splash ad shows and closes, then goNext opens the AB mediation screen
        val mediation = TestEnv.nextStarted(ABMediationActivity::class.java)
        // The splash has finished by the time mediation has been started.
        assertTrue(splash.isFinishing)
        val ab = Robolectric.buildActivity(ABMediationActivity::class.java, mediation).setup().get()
        val main = TestEnv.nextStarted(MainActivity::class.java)
        assertTrue(ab.isFinishing)
        // the main screen shows its three tabs (its endless animations need paused frames)
        ShadowChoreographer.setPaused(true)
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals(3, mainActivity.findViewById<android.widget.LinearLayout>(R.id.main_tab_bar).childCount)
    }

    @Test
    fun disagreeingTwiceShowsTheConfirmPanelThenExits() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        // The first refusal swaps the content panel for a confirm panel and keeps the dialog open.
        dialog.findViewById<TextView>(R.id.btn_disagree).performClick()
        assertTrue(dialog.findViewById<View>(R.id.containerConfirm).isShown)
        assertFalse(dialog.findViewById<View>(R.id.containerContent).isShown)
        // Refusing again in the confirm panel closes the dialog, and consent stays unset.
        dialog.findViewById<TextView>(R.id.btnConfirmNegative).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(PrivacyData.isAgree())
    }

    @Test
    fun storedConsentSkipsTheDialog() {
        PrivacyData.agreePrivacy()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling runs anything the splash posted, so a dialog shown late would still be caught by
        // the null check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
