/*
 * Stores scene timestamps in preferences, where each key has a companion key_date entry holding
 * its write time. Reads are used only if that write happened on the current local calendar day.
 */
package app.monitor

import android.content.Context
import android.text.format.DateUtils
import app.monitor.PrefUtils.Companion.getPref
import app.monitor.PrefUtils.Companion.putPref
import com.tool.core.AppEnv
import java.util.TimeZone

object SceneStore {
    var appContext: Context? = AppEnv.getContext()
    fun Context.isSameDay(timeKey: String): Boolean {
        // A missing _date defaults to now, so the key counts as written today.
        val lastTime = getPref("${timeKey}_date", System.currentTimeMillis()) as? Long
        return if (lastTime != null) {
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - lastTime
            // Requires the gap to be under a day, then compares whole-day buckets after shifting
            // both times by the default time zone offset.
            if (diff < DateUtils.DAY_IN_MILLIS && diff > -DateUtils.DAY_IN_MILLIS) {
                (currentTime + TimeZone.getDefault().getOffset(currentTime)) / DateUtils.DAY_IN_MILLIS == (lastTime + TimeZone.getDefault().getOffset(lastTime)) / DateUtils.DAY_IN_MILLIS
            } else false
        } else false
    }

    fun saveMoment(key: String, moment: Long) {
        appContext?.let {
            it.putPref("${key}_date", System.currentTimeMillis())
            it.putPref(key, moment)
        }
    }

    /**
     * Returns default when there is no context, when the stamp is from another day, or when the
     * stored value isn't a Long.
     */
    fun getMoment(key: String, default: Long): Long = appContext?.let {
        if (it.isSameDay(key)) {
            val value = it.getPref(key, default)
            if (value is Long) value else default
        } else default
    } ?: default
}
