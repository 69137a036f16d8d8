package com.module.mealsignlibrary

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.task.TaskLauncher
import com.module.mealsignlibrary.interceptor.MealSignInterceptor
import com.module.mealsignlibrary.task.LifeTask
import com.module.mealsignlibrary.task.MealTask
import com.module.mealsignlibrary.task.VideoTask
import com.module.mealsignlibrary.view.MealSignView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The daily meal allowance: a play-time task and a video task; finishing one lets the user claim
 * the allowance once a day, through the show-task hook (the welfare exchange).
 */
object MealSignManager {
    private const val KEY_CLAIM_DAY = "meal_sign_claim_day"
    private const val KEY_HISTORY = "meal_sign_receive_history"
    private const val KEY_VIDEO_SCHEDULE = "meal_sign_video_task_schedule"

    private var viewRef: WeakReference<MealSignView>? = null
    private val tasks = mutableListOf<MealTask>()
    private var showTaskCallback: (() -> Unit)? = null
    /** Exchanges the server still allows for the tier. */
    private var times = 0
    private var claiming = false

    fun attachView(view: MealSignView) {
        viewRef = WeakReference(view)
        refreshView()
    }

    fun setShowTaskCallback(callback: () -> Unit) {
        showTaskCallback = callback
    }

    /**
     * [duration] is the play time in seconds, [adTimes] the videos to watch, [times] the
     * exchanges left.
     */
    fun setCountDownConfig(context: Context, duration: Int, adTimes: Int, times: Int) {
        tasks.clear()
        tasks.add(LifeTask(duration * 1000L, context))
        tasks.add(VideoTask(adTimes, context))
        this.times = times
        refreshView()
    }

    /**
     * Shows the panel when today's allowance can still be claimed and reports whether it can.
     */
    fun initConfig(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        val available = !activity.isFinishing && tasks.isNotEmpty() && times > 0 && !claimedToday()
        viewRef?.get()?.visibility = if (available) View.VISIBLE else View.GONE
        refreshView()
        callback(available)
    }

    fun prepare() {
        claiming = !claimedToday()
    }

    /**
     * Claims the allowance for a completed [task] through the show-task hook.
     */
    fun start(activity: Activity, task: MealTask) {
        if (!claiming || !task.isCompleted || activity.isFinishing) {
            claiming = false
            MealSignInterceptor.setIntercepting(false)
            return
        }
        showTaskCallback?.invoke()
    }

    fun watchVideo(activity: Activity, callback: (Boolean) -> Unit) {
        val adId = AdIdManager.getAdId(AdSceneBig.MEAL_SIGN, AdSceneSmall.GUDING)
        TaskLauncher().launch(activity, adId) { success, _ ->
            callback(success)
            refreshView()
        }
    }

    /**
     * After a successful exchange: records the claim and starts the tasks over for the next one.
     */
    fun startUnlock() {
        claiming = false
        MealSignInterceptor.setIntercepting(false)
        val sp = SpHelper.getInstance()
        sp.putInt(KEY_CLAIM_DAY, today())
        sp.putInt(KEY_VIDEO_SCHEDULE, 0)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        sp.put(KEY_HISTORY, (listOf(time) + history()).joinToString("\n"))
        if (times > 0) times--
        viewRef?.get()?.visibility = View.GONE
        refreshView()
    }

    fun showReceiveHistoryDialog(activity: FragmentActivity) {
        val history = history()
        AlertDialog.Builder(activity)
            .setTitle(R.string.meal_sign_history_title)
            .setMessage(if (history.isEmpty()) activity.getString(R.string.meal_sign_history_empty)
                else history.joinToString("\n") { activity.getString(R.string.meal_sign_history_item, it) })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun history(): List<String> =
        SpHelper.getInstance().get(KEY_HISTORY, "").split("\n").filter { it.isNotEmpty() }

    private fun today(): Int = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()

    private fun claimedToday(): Boolean = SpHelper.getInstance().getInt(KEY_CLAIM_DAY, 0) == today()

    private fun refreshView() {
        viewRef?.get()?.showTasks(tasks)
    }
}
