package com.lanvelia.manager

import com.lanvelia.data.Task

/** Holds the download-app ("upgrade") task from the task list while the app wall is on. */
class UpgradeTaskManager private constructor() {
    private var upgradeTask: Task? = null

    fun setUpgradeTask(task: Task?) {
        upgradeTask = task
    }

    fun getUpgradeTask(): Task? = upgradeTask

    companion object {
        private val instance = UpgradeTaskManager()

        @JvmStatic
        fun getInstance(): UpgradeTaskManager = instance
    }
}
