/*
 * Fetches the rain config through RainApi on io threads and handles the answer on the main thread,
 * where the fields and the handler are used. A good answer replaces the config and stamps
 * configTime. With auto refresh on, it also schedules the next load from the config's countdown.
 */
package com.lanvelia.rain

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import com.module.gamevaluelibrary.data.RainConfig
import com.module.library.utils.ActionUtils

/**
 * Keeps the red-envelope-rain config and the time it was fetched. Each new config is posted as
 * a RainConfigChangeEvent; with auto refresh on, the config is fetched again when its countdown
 * ends (at least a minute later).
 */
object RainManager {
    private const val TAG = "RainManager"
    private const val MIN_REFRESH_MS = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable { load() }
    private var config: RainConfig? = null
    private var configTime = 0L
    private var autoRefresh = false
    /**
     * Stops a second fetch from starting while one is in flight. Both result paths reset it.
     */
    private var loading = false

    fun getConfig(): RainConfig? = config

    fun getConfigTime(): Long = configTime

    fun setAutoRefresh(auto: Boolean) {
        autoRefresh = auto
        handler.removeCallbacks(refreshTask)
        // Without a config there is no countdown yet, so the next good load schedules the refresh
        // instead.
        if (auto && config != null) {
            scheduleRefresh()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun init(application: Application) {
        load()
    }

    private fun load() {
        val api = HttpManager.getInstance()?.create(RainApi::class.java) ?: return
        if (loading) {
            return
        }
        loading = true
        api.config().compose(HttpSchedulers.transformer()).subscribe({ result ->
            loading = false
            val data = result.data
            if (result.isResultOk() && data != null) {
                config = data
                configTime = System.currentTimeMillis()
                ActionUtils.post(RainConfigChangeEvent())
                if (autoRefresh) {
                    scheduleRefresh()
                }
            } else {
                // A failed answer keeps the old config and schedules nothing.
                LogUtil.e(TAG, "config failed: ${result.msg}")
            }
        }, { error ->
            loading = false
            LogUtil.e(TAG, "config failed: ${error.message}")
        })
    }

    private fun scheduleRefresh() {
        handler.removeCallbacks(refreshTask)
        // The delay is the countdown in seconds, converted to ms, minus the time since the fetch,
        // with a floor of one minute. A countdown of 300 fetched 10 s ago gives 290000 ms. A
        // countdown of 30 gives 60000, and so does a null countdown.
        val remain = (config?.countdown ?: 0L) * 1000 - (System.currentTimeMillis() - configTime)
        handler.postDelayed(refreshTask, Math.max(remain, MIN_REFRESH_MS))
    }
}
