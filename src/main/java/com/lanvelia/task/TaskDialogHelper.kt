package com.lanvelia.task

import androidx.fragment.app.FragmentActivity
import com.lanvelia.AdEvent
import com.lanvelia.data.AdInfo
import com.lanvelia.data.GoldStatusData
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.view.NormalGoldRewardDialog
import com.lanvelia.view.RewardDialog
import com.lanvelia.view.SignGoldRewardDialog

/** Reward dialogs for tasks, and the reward video played before a reward. */
object TaskDialogHelper {

    /** What the reward dialog reports back. */
    interface OnRewardDialogListener {
        /** The dialog closed; doubled when it closed through the double video. */
        fun onClose(doubled: Boolean) {}

        /** The double video played. */
        fun onDouble() {}

        /** The award shown was added to the balance. */
        fun onAdded(amount: Int) {}

        /** A video of the dialog played or failed. */
        fun onAdEvent(event: AdEvent) {}
    }

    /**
     * Shows the coin reward of [task]: award, new balance and the double offer from
     * [reportReturn]; the native ad, the double video and the after-close video from [adInfo].
     * A sign-in reward passes its current day and gets the sign reward dialog.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showRewardDialog(
        activity: FragmentActivity,
        task: Task,
        adInfo: AdInfo,
        reportReturn: ReportReturn,
        listener: OnRewardDialogListener? = null,
        currentDay: Int = 0
    ): RewardDialog {
        val dialog = if (currentDay > 0) SignGoldRewardDialog(activity, currentDay) else NormalGoldRewardDialog(activity)
        dialog.amount = reportReturn.awardAmount
        dialog.balance = reportReturn.currentAmount
        dialog.canDouble = reportReturn.canDouble
        dialog.adId = adInfo.dialog_id
        dialog.listener = object : RewardDialog.OnRewardListener {
            override fun onDouble() {
                playVideo(activity, adInfo.double_id, listener) { played -> if (played) listener?.onDouble() }
            }

            override fun onClose(doubled: Boolean) {
                if (!doubled) {
                    playVideo(activity, adInfo.rvideo_id, listener) {}
                }
                listener?.onClose(doubled)
            }
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
            listener?.onAdded(reportReturn.awardAmount)
        }
        return dialog
    }

    /** Plays the reward video [data] names before the reward, then reports whether it played. */
    fun playRewardVideo(activity: FragmentActivity, data: GoldStatusData, callback: BoxRewardCallback) {
        TaskLauncher().launch(activity, data.before ?: "") { played, _ ->
            if (played) callback.onVideoSuccess() else callback.onVideoFailed()
        }
    }

    private fun playVideo(activity: FragmentActivity, adId: String?, listener: OnRewardDialogListener?, done: (Boolean) -> Unit) {
        if (adId.isNullOrEmpty()) {
            return
        }
        TaskLauncher().launch(activity, adId) { played, _ ->
            listener?.onAdEvent(AdEvent(adId, if (played) "played" else "failed"))
            done(played)
        }
    }
}
