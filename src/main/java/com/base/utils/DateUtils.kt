/*
 * Formats epoch milliseconds as local date-time text, so 0 shows 1970-01-01 00:00:00 in UTC.
 */
package com.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
}
