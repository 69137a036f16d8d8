/*
 * Reports app activity durations. Each reportActiveDuration call sends the time since the previous
 * call, tagged with the foreground flag and a per-process session code, then restarts the clock.
 */
package app.monitor

import java.util.Timer
import java.util.UUID

object SessionTracker {

    // 运行时长上限，超过不记录
    var maxSessionDuration = 180000L
    var lastActiveTime: Long? = null
    var timer: Timer? = null
    var sessionCode: String = UUID.randomUUID().toString()
    var foreground: Boolean = false

    fun reportActiveDuration() {
        val now = System.currentTimeMillis()
        lastActiveTime?.apply {
            val duration = now - this
            // The first call has no baseline and sends nothing; gaps of zero or less, or over
            // maxSessionDuration, are dropped but still reset the baseline.
            if (duration > 0 && duration <= maxSessionDuration) {
                EventTrack.track("app_active",null,
                    KeyValue("app_active_duration", duration.toString())
                    ,KeyValue("app_active_type", if (foreground) "1" else "0")
                    ,KeyValue("app_active_code", sessionCode))
            }
        }
        lastActiveTime = now
    }
}
