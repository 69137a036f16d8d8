/*
 * Reward dialog listener for step exchange that only logs stats. It logs a click on double, and a
 * close only when the close follows a success; ad events and added amounts are ignored.
 */
package com.module.homelibrary

import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.AdEvent
import com.lanvelia.task.TaskDialogHelper

class TaskCallbackImpl : TaskDialogHelper.OnRewardDialogListener {

    override fun onAdEvent(event: AdEvent) {

    }


    override fun onDouble() {
        StatManager.getInstance().onEvent("弹窗_奖励弹窗_翻倍_点击", "30019", StatParam("event_info", "兑换步数"))
    }

    override fun onClose(isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        StatManager.getInstance().onEvent("弹窗_奖励弹窗_关闭_点击", "30020", StatParam("event_info", "兑换步数"))
    }


    override fun onAdded(amount: Int) {

    }

}
