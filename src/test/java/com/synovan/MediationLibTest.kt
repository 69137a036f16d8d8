/*
 * Calls MediationLib.initialize with the application, a MediationConfig whose app id is "app", a
 * callback that collects the lifecycle callbacks it is given, and true as the last argument. It
 * then checks the stored context and config and the isWithLog flag. It also checks that the
 * LifecycleManager instance was registered exactly once and that newInstanceNewsAd gives an empty
 * result.
 */
package com.synovan

import android.app.Application
import com.synovan.lifecycle.LifecycleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mediation start-up stores its state and hands the lifecycle manager to the host. */
@RunWith(RobolectricTestRunner::class)
class MediationLibTest {

    @Test
    fun initializeStoresStateAndRegistersLifecycle() {
        val app = RuntimeEnvironment.getApplication()
        // Collects every argument passed to registerLifecycleCallbacks; the list comparison at the
        // end fails on a second registration or on a different object.
        val registered = mutableListOf<Application.ActivityLifecycleCallbacks>()
        val config = object : MediationConfig {
            override fun sdkConfig(): Any? = null
            override fun adFormats() = ""
            override fun appId() = "app"
        }
        MediationLib.initialize(app, config, null, null, object : MediationLib.ActivityLifecycleCallbacks {
            override fun registerLifecycleCallbacks(activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks) {
                registered += activityLifecycleCallbacks
            }
        }, null, true)
        assertSame(app, MediationLib.context)
        assertSame(config, MediationLib.mediationConfig)
        assertTrue(MediationLib.isWithLog)
        assertEquals(listOf(LifecycleManager.getInstance()), registered)
        // The call passes the application, false, null, 1 and 2, and an empty result is expected.
        assertTrue(MediationLib.newInstanceNewsAd(app, false, null, 1, 2).isEmpty())
    }
}
