package com.lanvelia.task

import com.lanvelia.global.sp.SpHelper

/** Records which tasks are finished, per task code. */
object TaskRecorder {

    fun setFinished(code: String, finished: Boolean) {
        SpHelper.getInstance().putBoolean("task_finished_$code", finished)
    }
}
