package com.module.homelibrary

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import com.lanvelia.balance.BalanceManager
import com.lanvelia.balance.MyBalance
import com.lanvelia.global.config.BroadcastActions
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** StepReceiver refreshes the balance on every action but the skip one. */
@RunWith(RobolectricTestRunner::class)
class StepReceiverTest {

    @Before
    fun setUp() = TestEnv.start()

    /**
     * Waits with [TestEnv.settle]: activities of earlier tests still observe the balance and lay out
     * again on each update, and under the paused Choreographer that holds the main thread's answers
     * until the clock moves.
     */
    @Test
    fun refreshesTheBalanceUnlessToldToSkip() {
        var updates = 0
        val counter = Observer<MyBalance> { updates++ }
        BalanceManager.balanceLiveData().observeForever(counter)
        try {
            val seen = updates
            val context = RuntimeEnvironment.getApplication()
            StepReceiver().onReceive(context, Intent(BroadcastActions.ACTION_SKIP_REFRESH))
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(seen, updates)
            StepReceiver().onReceive(context, Intent(BroadcastActions.ACTION_REFRESH_BALANCE))
            TestEnv.settle { updates == seen + 1 }
            StepReceiver().onReceive(context, null)
            TestEnv.settle { updates == seen + 2 }
        } finally {
            BalanceManager.balanceLiveData().removeObserver(counter)
        }
    }
}
