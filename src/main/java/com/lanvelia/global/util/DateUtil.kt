/*
 * Formats countdowns and days, and tells whether a time falls on today, with days taken in the
 * device's default time zone.
 */
package com.lanvelia.global.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /** Seconds as HH:mm:ss. */
    @JvmStatic
    fun formatCountdown(secs: Long): String {
        // Negative input shows as 00:00:00; 3725 gives 01:02:05, and hours past 99 widen the first
        // field.
        val s = if (secs < 0) 0 else secs
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /** The day of the time as yyyy-MM-dd. */
    @JvmStatic
    fun formatDay(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    @JvmStatic
    fun isToday(time: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return now[Calendar.YEAR] == then[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == then[Calendar.DAY_OF_YEAR]
    }
}
