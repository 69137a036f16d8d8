/*
 * Task view that writes presenter output back into the home fragment. It stores the presenter and
 * scratch task, rebuilds the fragment's task list on load, and refreshes the balance after an
 * upgrade task is reported. Load and report both stop early if the fragment is detached or its
 * loading view cannot be found.
 */
package com.module.homelibrary

import android.view.View
import android.widget.FrameLayout
import com.lanvelia.data.ReportResult
import com.lanvelia.data.Task
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.NetworkUtil
import com.lanvelia.manager.FunctionManager
import com.lanvelia.stat.StatManager2
import com.lanvelia.task.ITaskPresenter
import com.lanvelia.task.ITaskView

class TaskViewCallback(val fragment: HomeStepFragment) : ITaskView {
    override fun setPresenter(presenter: ITaskPresenter) {
        fragment.mTaskPresenter = presenter
    }

    override fun onScratchTaskLoaded(task: Task?) {
        fragment.mScratchTask = task
    }

    override fun onTasksLoaded(data: List<Task>) {
        if (fragment.isDetached) {
            return
        }
        // Null here means the view is gone or lacks the loading layout, so nothing is shown or
        // counted.
        if (fragment.view?.findViewById<FrameLayout>(R.id.loading_view) == null) {
            return
        }
        StatManager2.getInstance().onEvent("renwu_chenggong")
        // The loading view hides either way; the network layout shows only when there is no
        // connection.
        if (NetworkUtil.isNetworkConnected()) {
            fragment.view?.findViewById<FrameLayout>(R.id.loading_view)?.visibility = View.GONE
            fragment.view?.findViewById<FrameLayout>(R.id.net_work_layout)?.visibility = View.GONE
        } else {
            fragment.view?.findViewById<FrameLayout>(R.id.loading_view)?.visibility = View.GONE
            fragment.view?.findViewById<FrameLayout>(R.id.net_work_layout)?.visibility = View.VISIBLE
        }
        if (fragment.context == null) {
            return
        }
        // Cleared before the new list is added. "upgrade" and "ScCard" tasks never enter taskList.
        fragment.taskList.clear()
        data.let {
            for (task in it) {
                when (task.code) {
                    "upgrade" -> {
                        // Replaces the observer of the last task list with an upgrade task,
                        // bound to the view lifecycle rather than the fragment.
                        val appWallState = FunctionManager.getFunctionState(FunctionManager.Function.APP_WALL)
                        // Without this, each load would add one more observer, and every state
                        // change would run the upgrade logic once per load.
                        appWallState.removeObservers(fragment.viewLifecycleOwner)
                        appWallState.observe(
                            fragment.viewLifecycleOwner,
                            UpgradeObserver(task, this, it)
                        )
                    }
                    "ScCard" -> {
                        // Routed through onScratchTaskLoaded, so the scratch task is stored on the
                        // fragment instead of listed.
                        onScratchTaskLoaded(task)
                    }
                    else -> {
                        fragment.taskList.add(task)
                    }
                }
            }
        }
        StatManager2.getInstance().onEvent("main_tasklist_show")
    }

    override fun onTaskReported(task: Task, result: ReportResult) {
        if (fragment.isDetached) {
            return
        }
        if (fragment.view?.findViewById<FrameLayout>(R.id.loading_view) == null) {
            return
        }
        // A failed report is dropped silently; a good result with null data is logged as an error
        // and ignored.
        if (result.isResultOk()) {
            if (fragment.context == null) {
                return
            }
            if (!result.isResultOk() || result.data == null) {
                LogUtil.e(fragment.logTag, "report return ERROR $task")
                return
            }
            when (task.code) {
                "upgrade" -> {
                    // Only an upgrade report refreshes the balance; other task codes do nothing
                    // here.
                    BalanceManager.refresh()
                }
            }
        }
    }
}
