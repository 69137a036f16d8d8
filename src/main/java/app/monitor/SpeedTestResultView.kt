/*
 * Builds a vertical stack of four white 16sp lines from the test values: level, delay, download
 * and upload.
 */
package app.monitor

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

/** The speed test's result: delay (ms, -1 = none), download and upload (kbps) and the level. */
class SpeedTestResultView(activity: Activity, delay: Int, download: Int, upload: Int, level: String) : LinearLayout(activity) {
    init {
        orientation = VERTICAL
        // Kbps are divided by 1000 and shown with one decimal, so 12345 becomes 12.3Mbps. A
        // negative delay shows --. format uses the default locale, so the decimal mark may be a
        // comma.
        val lines = listOf(
            "网络等级：$level",
            "延迟：" + if (delay < 0) "--" else "${delay}ms",
            "下载：%.1fMbps".format(download / 1000f),
            "上传：%.1fMbps".format(upload / 1000f)
        )
        for (line in lines) {
            val tv = TextView(activity)
            tv.text = line
            tv.textSize = 16f
            tv.setTextColor(Color.WHITE)
            addView(tv)
        }
    }
}
