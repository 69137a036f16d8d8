package app.monitor

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import com.tool.`in`.WifiFunction

/**
 * Progress of a running function. The animation plays [repeatCount] + 1 times and reports each
 * run's 0-100, so a drop in the value starts the next run.
 */
class WifiSpeedView(activity: Activity, private val repeatCount: Int, function: WifiFunction) : TextView(activity) {
    private val label = if (function == WifiFunction.NETWORK_OPTIMIZATION) "正在优化网络" else "正在检测网络"
    private var run = 0
    private var last = 0

    init {
        textSize = 18f
        setTextColor(Color.WHITE)
        setProcess(0)
    }

    fun setProcess(progress: Int) {
        if (progress < last && run < repeatCount) run++
        last = progress
        text = "$label ${(run * 100 + progress) / (repeatCount + 1)}%"
    }
}
