/*
 * Reacts to the app wall state for one upgrade task. When shown, it registers the task, shows the
 * upgrade icon and posts a show event. When hidden, it clears the task and hides the icon.
 */
package com.module.homelibrary

import android.view.View
import androidx.lifecycle.Observer
import com.lanvelia.data.Task
import com.lanvelia.event.UpgradeShowEvent
import com.lanvelia.global.util.LogUtil
import com.lanvelia.manager.UpgradeTaskManager
import com.lanvelia.view.ImagePressView
import com.module.library.utils.ActionUtils

class UpgradeObserver(
    private val task: Task,
    private val callback: TaskViewCallback,
    list: List<Task>
) : Observer<Boolean> {
    override fun onChanged(isShow: Boolean) {
        LogUtil.d("FunctionManager", "APP_WALL:${isShow}")
        if (isShow) {
            UpgradeTaskManager.getInstance().setUpgradeTask(task)
            // requireView throws if the view is gone. The observer is tied to the view lifecycle
            // owner, so LiveData delivers changes only while that view is active.
            callback.fragment.requireView().findViewById<ImagePressView>(R.id.upgradeIv).visibility = View.VISIBLE
            callback.fragment.requireView().findViewById<ImagePressView>(R.id.upgradeIv).setImageResource(R.drawable.icon_bear_upgrade)
            ActionUtils.post(UpgradeShowEvent())
        } else {
            UpgradeTaskManager.getInstance().setUpgradeTask(null)
            callback.fragment.requireView().findViewById<ImagePressView>(R.id.upgradeIv).visibility = View.GONE
        }
    }
}
