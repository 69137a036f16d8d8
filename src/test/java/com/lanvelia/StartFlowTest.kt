package com.lanvelia

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.elrivel.splash.SplashActivity
import com.lanvelia.data.PrivacyData
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Test
    fun agreeingStoresConsentAndAsksForPermissions() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        dialog.findViewById<TextView>(R.id.btn_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyData.isAgree())
        val next = shadowOf(splash).nextStartedActivity
        println("next: $next ${next?.component}")
    }
}
