/*
 * Tracks how often and how recently each SceneType was shown, and decides whether a scene may be
 * shown again. onSceneAction records a display by bumping today's count and then saving the
 * current moment. isDisplayable then checks both the minimum interval since that moment and the
 * daily count cap. Counts and moments live in preferences through SceneStore's appContext, next to
 * _date stamps, so both reset once the stamp is no longer from the current local day. Debug builds
 * log each decision and each recording.
 */
package app.monitor

import app.monitor.PrefUtils.Companion.getPref
import app.monitor.PrefUtils.Companion.putPref
import app.monitor.SceneStore.appContext
import app.monitor.SceneStore.isSameDay
import com.base.utils.DateUtils
import com.tool.core.AppEnv

object SceneRecorder {
    /**
     * The count is written before the moment; each write refreshes its own _date stamp, which the
     * same-day checks read later.
     */
    val onSceneAction: (SceneType) -> Unit = {
        recordDisplay(it)
        recordMoment(it)
    }
    /**
     * Yields true only if neither the interval nor the daily cap blocks the scene; the debug-only
     * block just logs and repeats the same two checks.
     */
    val isDisplayable = { sceneType: SceneType, timeInterval: Long, maxCount: Int ->
        if (AppEnv.isDebug()) {
            val unLimited = !isTimeLimited(sceneType, timeInterval) && !isCountLimited(sceneType, maxCount)
            val type = when (sceneType.name) {
                SceneType.WIFI.name -> "WiFi"
                SceneType.HOME.name -> "Home"
                SceneType.UNLOCK_SCREEN.name -> "解锁手机"
                SceneType.LOCK_SCREEN.name -> "锁屏手机"
                SceneType.CUSTOM.name -> "自定义"
                SceneType.TIMING.name -> "定时弹出"
                else -> "未知"
            }
            if (unLimited) {
                Logger.warn("SceneRecode,${type}场景可以展示,当前时间：${DateUtils.formatTime(System.currentTimeMillis())}")
            } else {
                val reason = when {
                    isCountLimited(sceneType, maxCount) -> "原因：到达展示${maxCount}次上限"
                    isTimeLimited(sceneType, timeInterval) -> "原因：不满足展示时间间隔${timeInterval}秒"
                    else -> ""
                }
                Logger.warn("SceneRecode,${type}场景不能展示，$reason ")
            }
        }
        !isTimeLimited(sceneType, timeInterval) && !isCountLimited(sceneType, maxCount)
    }
    /**
     * With interval 30 and a moment saved 20000 ms ago, 20000 < 30000, so the scene is limited. An
     * interval of 0 or less disables the check, and a missing or previous-day moment reads as 0,
     * which makes the elapsed time huge.
     */
    private val isTimeLimited = { sceneType: SceneType, timeInterval: Long ->
        timeInterval > 0 && (System.currentTimeMillis() - getLastMoment(sceneType)) < timeInterval * 1000
    }
    /**
     * With maxCount 3 and a count of 3 today, the scene is refused; a maxCount of 0 or less means
     * no cap.
     */
    private val isCountLimited = { sceneType: SceneType, maxCount: Int ->
        maxCount > 0 && getDisplayCount(sceneType) >= maxCount
    }
    /**
     * Gives the number the next display would get, today's count plus one; a name that isn't a
     * SceneType constant makes valueOf throw, and the result is 0.
     */
    val displayCountOf = { name: String ->
        try {
            getDisplayCount(SceneType.valueOf(name)) + 1
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * @return 获取场景记录展示次数
     */
    private fun getDisplayCount(sceneType: SceneType): Int {
        val recordTimeKey = "key_scene_record_time_${sceneType.name}"
        // The count is only read when its _date stamp is from today; no context, another day, or a
        // stored value that isn't an Int all give 0, which is how the daily reset happens.
        val displayCount = if (appContext != null && appContext!!.isSameDay(recordTimeKey)) {
            val count = appContext!!.getPref(recordTimeKey, 0)
            if (count is Int) count else 0
        } else 0
        return displayCount
    }

    /**
     * 记录上一次场景展示时间
     */
    private fun recordMoment(sceneType: SceneType) {
        // LOCK_SCREEN has its own moment key, and every other scene type shares one, so showing
        // any of them restarts the interval for all of them.
        val momentKey = if (sceneType == SceneType.LOCK_SCREEN) {
            "key_scene_record_moment_lock_"
        } else {
            "key_scene_record_moment_"
        }
        SceneStore.saveMoment(momentKey, System.currentTimeMillis())
        if (AppEnv.isDebug()) {
            val type = when (sceneType.name) {
                SceneType.WIFI.name -> "WiFi"
                SceneType.HOME.name -> "Home"
                SceneType.UNLOCK_SCREEN.name -> "解锁手机"
                SceneType.LOCK_SCREEN.name -> "锁屏手机"
                SceneType.CUSTOM.name -> "自定义"
                SceneType.TIMING.name -> "定时弹出"
                else -> "未知"
            }
            Logger.debug("SceneRecode, 场景：${type},记录展示时间：${DateUtils.formatTime(getLastMoment(sceneType))}")
        }
    }

    /**
     * 记录场景展示次数
     */
    private fun recordDisplay(sceneType: SceneType) {
        val recordTimeKey = "key_scene_record_time_${sceneType}"
        // The day check runs before the new _date is written, so the first display of a new day
        // stores 1.
        val displayCount = getDisplayCount(sceneType) + 1
        appContext?.apply {
            putPref("${recordTimeKey}_date", System.currentTimeMillis())
            putPref(recordTimeKey, displayCount)
        }
        if (AppEnv.isDebug()) {
            val type = when (sceneType.name) {
                SceneType.WIFI.name -> "WiFi"
                SceneType.HOME.name -> "Home"
                SceneType.UNLOCK_SCREEN.name -> "解锁手机"
                SceneType.LOCK_SCREEN.name -> "锁屏手机"
                SceneType.CUSTOM.name -> "自定义"
                SceneType.TIMING.name -> "定时弹出"
                else -> "未知"
            }
            Logger.debug("SceneRecode, 场景：${type},记录当前第${getDisplayCount(sceneType)}次展示")
        }
    }

    /**
     * Uses the same key choice as recordMoment, so a lock-screen moment never limits the other
     * scenes.
     */
    private fun getLastMoment(sceneType: SceneType) = SceneStore.getMoment(
        if (sceneType == SceneType.LOCK_SCREEN) {
            "key_scene_record_moment_lock_"
        } else {
            "key_scene_record_moment_"
        }, 0L
    )
}
