package com.lanvelia.testing

import android.content.Intent
import android.os.Looper
import com.lanvelia.backend.BackendServer
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.sign.SignManage
import com.lanvelia.splash.SplashLoginHelper
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.UUID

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

    /**
     * Runs the main looper until [done] holds: answers come back from OkHttp's threads through it.
     * The clock stands still, so once a window is laid out under paused frames its traversal barrier
     * holds the answers back: use [settle] there.
     */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Like [waitUntil], moving the main looper's clock 50 ms a turn so that layout passes and delayed posts run. */
    fun settle(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** Makes this test's device a new backend user holding [coins] (rounded up to whole task awards of 200). */
    fun freshUserWith(coins: Int) {
        UserManager::class.java.getDeclaredField("deviceId").apply { isAccessible = true }.set(null, UUID.randomUUID().toString())
        val api = HttpManager.getInstance()!!.create(AppApi::class.java)
        val times = (coins + 199) / 200
        repeat(times) {
            api.completeTask(HttpManager.jsonBody(JSONObject().put("code", UUID.randomUUID().toString()).put("double", true))).blockingFirst()
        }
        var loaded = false
        BalanceManager.load { loaded = true }
        settle { loaded }
    }

    /** Logs this device in as the app does, which stores the backend's ad switches too. */
    fun login() {
        var result: Boolean? = null
        SplashLoginHelper().login(null, object : SplashLoginHelper.OnLoginListener {
            override fun onSuccess() { result = true }
            override fun onFailure() { result = false }
        })
        settle { result != null }
        if (result != true) throw AssertionError("login failed")
    }

    /** Makes SignManage load the sign-in data again, as on a fresh start: it keeps them across screens. */
    fun forgetSignData() = listOf("signData" to null, "loadTime" to 0L).forEach { (name, value) ->
        SignManage::class.java.getDeclaredField(name).apply { isAccessible = true; set(SignManage.getInstance(), value) }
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
