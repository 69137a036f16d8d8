/*
 * Tracks a daily goal of staying in the app for onlineTime milliseconds, measured against the
 * foreground time stored in shared preferences. Title, progress and execute all read the remaining
 * time through remainingMillis, so each call refreshes the app state manager before the stored
 * value is read.
 */
package com.module.mealsignlibrary.task

import android.content.Context
import com.lanvelia.ad.SDKLib
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.ToastUtil
import com.module.mealsignlibrary.MealSignManager
import com.module.mealsignlibrary.R
import com.module.mealsignlibrary.interceptor.MealSignInterceptor

class LifeTask(val onlineTime: Long, private val context: Context) : MealTask {
    override fun getTaskTitle(): CharSequence {
        // checkSchedule returns 0 once the stored time reaches onlineTime, and that switches the
        // prefix; the minute count is onlineTime divided by 60000.
        return if (checkSchedule() == 0) {
            "已完成任务：" + context.getString(R.string.meal_sign_task_life, onlineTime / 60 / 1000)
        } else {
            "今日任务：" + context.getString(R.string.meal_sign_task_life, onlineTime / 60 / 1000)
        }
    }

    override fun checkSchedule(): Int {
        return getRemainingMinutes()
    }

    fun getRemainingMinutes(): Int {
        val remainingTime = remainingMillis
        // Rounds up by truncating and then adding one, so 90000 ms left gives 1.5, then 1, then 2;
        // an exact 60000 also gives 2.
        return if (remainingTime > 0) (remainingTime * 1f / 60 / 1000).toInt() + 1 else 0
    }

    val remainingMillis: Long
        get() {
            // Refreshing first lets the stored foreground time include the current session before
            // it is compared.
            SDKLib.getAppStateManager().refresh()
            val liveTime = SpHelper.getInstance().getLong("foreground_live_time", 0)
            LogUtil.d("LifeTask", "getRemainingTime: liveTime:$liveTime  onlineTime:$onlineTime")
            return if (liveTime < onlineTime) onlineTime - liveTime else 0
        }

    override fun execute() {
        // When the task is not completed, a toast shows the minutes still needed instead of
        // starting the sign flow.
        if (isCompleted) {
            val activity = SDKLib.getAppStateManager().currentActivity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                MealSignInterceptor.setIntercepting(true)
                MealSignManager.prepare()
                MealSignManager.start(activity, this)
            }
        } else ToastUtil.show(context, "再玩" + getRemainingMinutes() + "分钟即可领取")
    }

}
