package com.lanvelia.testing

import android.content.Intent
import android.os.Looper
import com.lanvelia.backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** What the tests share: the backend stand-in, started once per sandbox, and waiting for its answers. */
object TestEnv {
    private var server: BackendServer? = null

    /**
     * Starts the backend stand-in on a free port of this machine (the app reads it from "backend.port"),
     * and points ARouter at this test's Application: ARouter initialises once per class loader and would
     * keep starting activities from the first test's Application. Choreographer frames wait for the
     * clock (idleFor), so the home tab's endless animations don't keep idle() running.
     */
    fun start() {
        ShadowChoreographer.setPaused(true)
        if (server == null) {
            server = BackendServer(0).also { it.start() }
        }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, RuntimeEnvironment.getApplication())
        }
    }

    /** Runs the main looper until [done] holds: answers come back from OkHttp's threads through it. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Waits for the app to start [activity], passing over other intents (such as the permission dialog's). */
    fun nextStarted(activity: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            while (found == null) {
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component?.className == activity.name) found = next
            }
            found != null
        }
        return found!!
    }
}
