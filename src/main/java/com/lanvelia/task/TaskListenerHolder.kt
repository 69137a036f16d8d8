package com.lanvelia.task

import com.lanvelia.manager.AppDownloadManager

/** Holds the listener of the running download-app task; a task reload clears it. */
object TaskListenerHolder {
    private var listener: AppDownloadManager.OnDownloadTaskListener? = null

    fun setListener(listener: AppDownloadManager.OnDownloadTaskListener?) {
        this.listener = listener
    }

    fun getListener(): AppDownloadManager.OnDownloadTaskListener? = listener
}
