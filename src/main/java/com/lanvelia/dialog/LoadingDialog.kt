/*
 * A non-cancellable, transparent spinner dialog whose show arms a timeout that dismisses it after
 * 10000 ms unless setMaxTime changed that.
 */
package com.lanvelia.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

/** A spinner that dismisses itself after the max time (ms). */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    private var maxTime = 10000
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { dismiss() }

    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Takes effect from the next show; a timeout already posted keeps its old delay.
     */
    fun setMaxTime(time: Int) {
        maxTime = time
    }

    override fun show() {
        super.show()
        // Removing the old timeout first means a repeated show restarts the countdown instead of
        // stacking timeouts.
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, maxTime.toLong())
    }

    override fun dismiss() {
        handler.removeCallbacks(timeout)
        // Both the timeout and an explicit call can reach this point, and the isShowing check
        // makes the later one a no-op.
        if (isShowing) super.dismiss()
    }
}
