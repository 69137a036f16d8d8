/*
 * A TextView that runs one measurement per instance. Attaching it to a window calls onStart and
 * schedules measure 1.5 s later on the main thread. measure reads bandwidth there, times the
 * gateway on a worker thread, and posts the result back to the main thread, where onResult fires
 * only if the view is still attached.
 */
package app.monitor

import android.app.Activity
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.widget.TextView
import java.io.IOException

/**
 * The network speed test. It starts once shown ([onStart]), reads the active network's link
 * estimates (kbps) and times a reach of its gateway (ms, -1 when none answers), then hands over
 * delay, download, upload and a level.
 */
class SpeedTestView(
    activity: Activity,
    private val onStart: () -> Unit,
    private val onResult: (delay: Int, download: Int, upload: Int, level: String) -> Unit
) : TextView(activity) {
    /**
     * One main-thread handler holds both the delayed measure and the result post. It is public, so
     * an owner can cancel pending work through it.
     */
    val testHandler = Handler(Looper.getMainLooper())
    private val connectivity = activity.getSystemService(ConnectivityManager::class.java)
    /**
     * Stops a second run when the view is detached and attached again.
     */
    private var started = false

    init {
        gravity = Gravity.CENTER
        textSize = 18f
        setTextColor(Color.WHITE)
        updateWifiInfo()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (started) return
        started = true
        onStart()
        testHandler.postDelayed({ measure() }, 1500)
    }

    /** Shows which network the test runs on; called again when the connection changes. */
    fun updateWifiInfo() {
        // A null manager or missing capabilities fall through to the no-network label.
        val caps = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        val name = when {
            caps == null -> "无网络"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
            else -> "其他网络"
        }
        text = "$name 测速中..."
    }

    private fun measure() {
        val network = connectivity?.activeNetwork
        val caps = network?.let { connectivity?.getNetworkCapabilities(it) }
        // The gateway is the next hop of the first default route. With none, delay stays -1.
        val gateway = network?.let { connectivity?.getLinkProperties(it) }
            ?.routes?.firstOrNull { it.isDefaultRoute }?.gateway
        // Link estimates are in kbps. They are 0 without capabilities, which level maps to the
        // no-network label.
        val download = caps?.linkDownstreamBandwidthKbps ?: 0
        val upload = caps?.linkUpstreamBandwidthKbps ?: 0
        // isReachable can block for up to 1000 ms, so it runs off the main thread.
        Thread {
            var delay = -1
            try {
                val begin = SystemClock.elapsedRealtime()
                // elapsedRealtime is monotonic, so a clock change cannot skew the delay; begin
                // 5000 and end 5012 give 12 ms.
                if (gateway != null && gateway.isReachable(1000)) delay = (SystemClock.elapsedRealtime() - begin).toInt()
            } catch (e: IOException) {
                Logger.log(e)
            }
            testHandler.post {
                // A view detached in the meantime drops the result.
                if (isAttachedToWindow) onResult(delay, download, upload, level(download))
            }
        }.start()
    }

    /**
     * Thresholds are in kbps: 60000 maps to 极速, 20000 to 良好, 500 to 一般 and 0 to 无网络.
     */
    private fun level(download: Int) = when {
        download >= 50_000 -> "极速"
        download >= 10_000 -> "良好"
        download > 0 -> "一般"
        else -> "无网络"
    }
}
