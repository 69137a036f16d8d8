/*
 * Opens a box by logging a click with the fragment's current box index, then playing a reward
 * video for the box ad slot. However the video ends, the event callback fires and the game
 * presenter gets the outcome.
 */
package com.module.homelibrary

import androidx.fragment.app.FragmentActivity
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.calrenor.shell.AdIdManager
import com.lanvelia.data.GoldStatusData
import com.lanvelia.event.callback.EventCallback
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.task.BoxRewardCallback
import com.lanvelia.task.BoxTaskHelper
import com.lanvelia.task.TaskDialogHelper
import com.module.gamevaluelibrary.GameConfig

class BoxCallback(
    private val activity: FragmentActivity,
    private val fragment: HomeStepFragment
) : BoxTaskHelper.OnBoxCallback {
    override fun onBoxCallback(callback: EventCallback) {
        StatManager.getInstance().onEvent("宝箱_可打开宝箱_点击", "30045", StatParam("event_info", fragment.currentBoxIndex.toString()))
        val data = GoldStatusData()
        // The ad id is looked up before the video plays and travels in the status data given to
        // the dialog helper.
        data.before = AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGQIAN)
        TaskDialogHelper.playRewardVideo(activity, data, object : BoxRewardCallback {
            override fun onVideoFailed() {
                // Failure still fires the callback, so the box flow goes on; only the reported
                // state differs, 0 here and 1 on success.
                callback.onCallback()
                fragment.mGamePresenter?.reportAdState(GameConfig.getOpenboxEvent(), 0, "rvideo")
            }

            override fun onVideoSuccess() {
                callback.onCallback()
                fragment.mGamePresenter?.reportAdState(GameConfig.getOpenboxEvent(), 1, "rvideo")
            }
        })
    }
}
