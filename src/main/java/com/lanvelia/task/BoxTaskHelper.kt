package com.lanvelia.task

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.R
import com.lanvelia.event.callback.EventCallback
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.DateUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The treasure box: its countdown to the next open time (stored as absolute ms under
 * "key_open_box_interval") and the open dialog, which opens the box with or without the video.
 */
object BoxTaskHelper {
    private const val KEY_OPEN_TIME = "key_open_box_interval"
    private val listeners = CopyOnWriteArrayList<OnCountDownListener>()
    private val countDown = CountDownHelper()
    private var dialog: Dialog? = null

    interface OnCountDownListener {
        fun onTick(millis: Long)
    }

    interface OnBoxOpenListener {
        fun onOpen(playAdSuccess: Boolean)
    }

    /** A box-open handler that runs [EventCallback.onCallback] once the box may open. */
    interface OnBoxCallback {
        fun onBoxCallback(callback: EventCallback)
    }

    /** Ms left until the box can be opened; 0 when it can be opened now. */
    fun getRemainTime(): Long {
        val openTime = SpHelper.getInstance().getLong(KEY_OPEN_TIME, 0L)
        return Math.max(openTime - System.currentTimeMillis(), 0L)
    }

    fun addCountDownListener(listener: OnCountDownListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        listener.onTick(getRemainTime())
    }

    fun removeCountDownListener(listener: OnCountDownListener) {
        listeners.remove(listener)
    }

    /** Counts down to the stored open time, ticking every listener, and ends with 0. */
    fun startCountDown() {
        countDown.start(getRemainTime(), object : CountDownHelper.Callback {
            override fun onTick(time: Long) {
                for (listener in listeners) {
                    listener.onTick(time)
                }
            }
        })
    }

    fun stopCountDown() {
        countDown.cancel()
    }

    /**
     * Shows the box dialog. The video button plays the box video and reports whether it played;
     * the other button opens the box without it. A locked box shows its countdown only. The
     * dialog stays until [dismissDialog] (the caller closes it before the reward) or its close.
     */
    fun showBoxDialog(activity: FragmentActivity, listener: OnBoxOpenListener, onDismiss: DialogInterface.OnDismissListener) {
        dismissDialog()
        val box = Dialog(activity)
        box.setContentView(R.layout.dialog_box_task)
        val title = box.findViewById<TextView>(R.id.tv_box_title)
        val videoButton = box.findViewById<View>(R.id.btn_box_video)
        val openButton = box.findViewById<View>(R.id.btn_box_open)
        val remain = getRemainTime()
        if (remain > 0L) {
            title.text = activity.getString(R.string.box_task_locked, DateUtil.formatCountdown(remain / 1000))
            videoButton.isEnabled = false
            openButton.isEnabled = false
        }
        videoButton.setOnClickListener {
            videoButton.isEnabled = false
            openButton.isEnabled = false
            val adId = AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGQIAN)
            TaskLauncher().launch(activity, adId) { played, _ -> listener.onOpen(played) }
        }
        openButton.setOnClickListener {
            videoButton.isEnabled = false
            openButton.isEnabled = false
            listener.onOpen(false)
        }
        box.findViewById<View>(R.id.iv_box_close).setOnClickListener { box.dismiss() }
        box.setOnDismissListener {
            if (dialog === box) {
                dialog = null
            }
            onDismiss.onDismiss(it)
        }
        dialog = box
        box.show()
    }

    fun dismissDialog() {
        val box = dialog
        dialog = null
        if (box != null && box.isShowing) {
            box.dismiss()
        }
    }
}
