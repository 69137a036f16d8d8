/*
 * Runs the download-app task for a caller. The listener is first parked in TaskListenerHolder,
 * then either the tips dialog appears or the app-wall video launches at once through TaskLauncher.
 * The video's result handler reads the listener and UpgradeTaskManager's task only at the end. The
 * single shared instance keeps the tips dialog in dialog so that isDialogShowing can report it.
 */
package com.lanvelia.manager

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.lanvelia.R
import com.lanvelia.data.Task
import com.lanvelia.task.TaskLauncher
import com.lanvelia.task.TaskListenerHolder

/**
 * The download-app task: a tips dialog, then the app-wall video. When it plays, the listener
 * hears onAdShow and then onTaskFinish with the held upgrade task.
 */
class AppDownloadManager private constructor() {
    private var dialog: Dialog? = null

    interface OnDownloadTaskListener {
        fun onTaskFinish(task: Task)

        fun onAdShow()
    }

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    fun showDownloadTask(showTips: Boolean, activity: FragmentActivity, listener: OnDownloadTaskListener) {
        // Set before either branch. Closing the tips dialog leaves the listener in the holder,
        // unused.
        TaskListenerHolder.setListener(listener)
        if (!showTips) {
            playAppWall(activity)
            return
        }
        val tips = Dialog(activity)
        tips.setContentView(R.layout.dialog_download_task)
        tips.findViewById<View>(R.id.btn_download_task_go).setOnClickListener {
            tips.dismiss()
            playAppWall(activity)
        }
        tips.findViewById<View>(R.id.iv_download_task_close).setOnClickListener { tips.dismiss() }
        // Clears the field only if no newer tips dialog has replaced this one.
        tips.setOnDismissListener { if (dialog === tips) dialog = null }
        dialog = tips
        tips.show()
    }

    private fun playAppWall(activity: FragmentActivity) {
        TaskLauncher().launch(activity, AdIdManager.getAdId(AdSceneBig.YINGYONGQIANG)) { played, _ ->
            // Read at the end: a task reload in between clears the listener.
            val listener = TaskListenerHolder.getListener()
            val task = UpgradeTaskManager.getInstance().getUpgradeTask()
            // Nothing is reported when the video did not play. A played video with no held upgrade
            // task reports onAdShow only.
            if (played && listener != null) {
                listener.onAdShow()
                if (task != null) {
                    listener.onTaskFinish(task)
                }
            }
        }
    }

    companion object {
        private val instance = AppDownloadManager()

        @JvmStatic
        fun getInstance(): AppDownloadManager = instance
    }
}
