/*
 * Tests the two task rows of a MealSignView attached to MealSignManager: row 0 for online play
 * time and row 1 for watched videos. setUp starts TestEnv and hosts the view in a
 * FragmentActivity. It also counts each show-task callback in claims and refreshes the app state
 * manager. Each test writes progress into SpHelper, calls setCountDownConfig and then reads the
 * rows. The row text, the toasts and the claims count show what a click does before completion, at
 * completion and after.
 */
package com.module.mealsignlibrary.task

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanvelia.ad.SDKLib
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.testing.TestEnv
import com.module.mealsignlibrary.MealSignManager
import com.module.mealsignlibrary.R
import com.module.mealsignlibrary.view.MealSignView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The meal sign's play-time and video tasks. */
@RunWith(RobolectricTestRunner::class)
class MealTaskTest {
    /**
     * Incremented by the show-task callback; the tests compare it before and after clicks to see
     * whether a click claimed a task.
     */
    private var claims = 0
    private lateinit var rows: LinearLayout
    private lateinit var host: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        TestEnv.start()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val view = MealSignView(host.get())
        MealSignManager.attachView(view)
        MealSignManager.setShowTaskCallback { claims++ }
        rows = view.findViewById(R.id.meal_sign_tasks)
        SDKLib.getAppStateManager().refresh()
    }

    private fun row(i: Int) = rows.getChildAt(i) as TextView

    @Test
    fun videoTaskCountsWatchedVideosAndClaimsWhenDone() {
        // One video is already watched, so with a target of 3 the row reports 2 left.
        SpHelper.getInstance().putInt("meal_sign_video_task_schedule", 1)
        // The arguments 600 and 3 show up in the rows as a goal of 10 minutes of play and 3
        // videos.
        MealSignManager.setCountDownConfig(RuntimeEnvironment.getApplication(), 600, 3, 1)
        assertEquals("今日任务：观看3个视频（仅差 2 个）", row(1).text.toString())
        // While the task is unfinished, each click lowers the remaining count, from 2 to 1 and
        // then to the done text. Only the third click, made on the done row, raises claims.
        row(1).performClick()
        TestEnv.settle { row(1).text.toString() == "今日任务：观看3个视频（仅差 1 个）" }
        row(1).performClick()
        TestEnv.settle { row(1).text.toString() == "已完成任务：观看3个视频" }
        row(1).performClick()
        assertEquals(1, claims)
        // with no activity left the task does nothing
        host.pause().stop().destroy()
        row(1).performClick()
        assertEquals(1, claims)
    }

    @Test
    fun lifeTaskShowsMinutesLeftThenClaimsOncePerDay() {
        // 450000 ms of foreground time against a 600 s goal leaves 150 s, which the toast below
        // shows as 3 minutes.
        SpHelper.getInstance().putLong("foreground_live_time", 450_000L)
        MealSignManager.setCountDownConfig(RuntimeEnvironment.getApplication(), 600, 3, 2)
        assertEquals("今日任务：在线玩10分钟", row(0).text.toString())
        row(0).performClick()
        assertEquals("再玩3分钟即可领取", ShadowToast.getTextOfLatestToast())
        assertEquals(0, claims)

        // 600000 ms meets the 600 s goal exactly, and the row is expected to switch to its done
        // text.
        SpHelper.getInstance().putLong("foreground_live_time", 600_000L)
        MealSignManager.setCountDownConfig(RuntimeEnvironment.getApplication(), 600, 3, 2)
        assertEquals("已完成任务：在线玩10分钟", row(0).text.toString())
        row(0).performClick()
        assertEquals(1, claims)
        // After startUnlock, another click on the done row leaves claims at 1.
        MealSignManager.startUnlock()
        row(0).performClick()
        assertEquals(1, claims)
    }
}
