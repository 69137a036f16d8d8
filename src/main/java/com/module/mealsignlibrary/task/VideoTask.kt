/*
 * Tracks a daily goal of watching a set number of videos, using a counter kept in shared
 * preferences under meal_sign_video_task_schedule. checkSchedule turns that counter into a
 * remaining count, and the title and execute both branch on it. When an activity is alive, execute
 * either starts the sign flow or plays a video whose success callback adds one to the counter.
 */
package com.module.mealsignlibrary.task

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lanvelia.ad.SDKLib
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.module.mealsignlibrary.MealSignManager
import com.module.mealsignlibrary.R
import com.module.mealsignlibrary.interceptor.MealSignInterceptor

class VideoTask(val times: Int, private val context: Context) : MealTask {

    override fun getTaskTitle(): CharSequence {
        // Three title cases: done (0 remaining), not started (remaining equals times), or partly
        // done, where the remaining count is shown and colored.
        val remaining = checkSchedule()
        if (remaining == 0) {
            return "已完成任务：" + context.getString(R.string.meal_sign_task_video, times)
        }
        val task = context.getString(R.string.meal_sign_task_video, times)
        if (remaining == times) {
            return "今日任务：$task"
        }
        val text = "今日任务：$task（仅差 $remaining 个）"
        val ss = SpannableString(text)
        // Colors the count, the last place its digits appear in the full text.
        val count = remaining.toString()
        val start = text.lastIndexOf(count)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#191CE3")), start, start + count.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun checkSchedule(): Int {
        //剩余 = 总任务 - 完成数
        val cur = SpHelper.getInstance().getInt("meal_sign_video_task_schedule", 0)
        // Clamped at zero, so a counter above times still reports 0 rather than a negative count.
        val left = times - cur
        return if (left > 0) left else 0
    }

    override fun execute() {
        val activity = SDKLib.getAppStateManager().currentActivity
        LogUtil.d("VideoTask", "execute: act:${activity?.isFinishing}-${activity?.isDestroyed}  isCompleted:${this.isCompleted}")
        // With no usable activity, nothing runs.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (isCompleted) {
                // The interceptor flag is set before prepare and start, the same order LifeTask
                // uses.
                MealSignInterceptor.setIntercepting(true)
                MealSignManager.prepare()
                MealSignManager.start(activity, this)
            } else {
                MealSignManager.watchVideo(activity) {
                    // Progress only moves when the callback reports true; with times 5 and counter
                    // 2, a success stores 3 and leaves 2 remaining.
                    if (it) {
                        //刷新进度
                        val cur = SpHelper.getInstance().getInt("meal_sign_video_task_schedule", 0) + 1
                        SpHelper.getInstance().putInt("meal_sign_video_task_schedule", cur)
                        val remaining = checkSchedule()
                        // The stat event is sent only while 1 to 4 videos remain after this watch,
                        // with the remaining count in the event name.
                        if (remaining in 1..4) {
                            StatManager.getInstance().onEvent("每日餐补_" + remaining + "个视频_展示", "", StatParam("source", "首页"))
                        }
                    }
                }
            }
        }
    }


}
