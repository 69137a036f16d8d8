package com.module.homelibrary

import android.content.Intent
import android.os.Looper
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.config.BroadcastActions
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 25: StepReceiver refreshes the balance on every action but the skip one. */
@RunWith(RobolectricTestRunner::class)
class StepReceiverTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun refreshesTheBalanceUnlessToldToSkip() {
        var updates = 0
        BalanceManager.balanceLiveData().observeForever { updates++ }
        val seen = updates
        val context = RuntimeEnvironment.getApplication()
        StepReceiver().onReceive(context, Intent(BroadcastActions.ACTION_SKIP_REFRESH))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(seen, updates)
        StepReceiver().onReceive(context, Intent(BroadcastActions.ACTION_REFRESH_BALANCE))
        TestEnv.waitUntil { updates == seen + 1 }
        StepReceiver().onReceive(context, null)
        TestEnv.waitUntil { updates == seen + 2 }
    }
}
