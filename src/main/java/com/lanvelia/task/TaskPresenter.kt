package com.lanvelia.task

import com.lanvelia.data.ReportResult
import com.lanvelia.data.Task
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import org.json.JSONObject

interface ITaskView {
    fun setPresenter(presenter: ITaskPresenter)

    fun onTasksLoaded(tasks: List<Task>)

    /** The scratch-card task ("ScCard") of the list, if any. */
    fun onScratchTaskLoaded(task: Task?)

    fun onTaskReported(task: Task, result: ReportResult) {}
}

interface ITaskPresenter {
    fun loadTasks()

    fun completeTask(task: Task, double: Boolean)
}

class TaskPresenter(private val view: ITaskView) : ITaskPresenter {
    init {
        view.setPresenter(this)
    }

    private fun api(): AppApi? = HttpManager.getInstance()?.create(AppApi::class.java)

    override fun loadTasks() {
        api()?.tasks()?.compose(HttpSchedulers.transformer())?.subscribe({ result ->
            if (!result.isResultOk) {
                LogUtil.e(TAG, "loadTasks: ${result.msg}")
                return@subscribe
            }
            view.onTasksLoaded(result.data ?: emptyList())
        }, { LogUtil.e(TAG, "loadTasks: $it") })
    }

    override fun completeTask(task: Task, double: Boolean) {
        val body = JSONObject().put("code", task.code).put("double", double)
        api()?.completeTask(HttpManager.jsonBody(body))?.compose(HttpSchedulers.transformer())
            ?.subscribe({ view.onTaskReported(task, it) }, { LogUtil.e(TAG, "completeTask: $it") })
    }

    companion object {
        private const val TAG = "TaskPresenter"
    }
}
