/*
 * A non-cancelable dialog that offers the ordinary sign-in award either doubled after a reward
 * video or plain. Both buttons lead to settle, which asks SignManage to finish the sign-in. On
 * success it shows SignGoldRewardDialog with the reward and an estimated new balance, after
 * telling the listener onUpdate.
 */
package com.lanvelia.sign

import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.util.ActivityChecker
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.task.TaskLauncher
import com.lanvelia.view.SignGoldRewardDialog

/**
 * The ordinary sign-in of a repeat signer with double times left: take the award doubled after a
 * reward video, or plain. Either way it settles the ordinary sign-in and shows the reward.
 */
class SignNormalDialog(
    val activity: FragmentActivity,
    private val signData: SignData,
    private val listener: SignDialog.OnSignDialogListener?
) : Dialog(activity, R.style.money_sdk_no_dim_dialog) {

    init {
        setContentView(R.layout.dialog_sign_normal)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converted with toInt, and 0 when there is no ordinary reward. The double label shows
        // twice this amount: 30 gives 60.
        val amount = signData.ordinaryReward?.amount?.toInt() ?: 0
        findViewById<TextView>(R.id.tv_sign_normal_amount).text = "+%s金币".format(amount)
        findViewById<TextView>(R.id.tv_sign_normal_double).text = "看视频领取+%s金币".format(amount * 2)
        findViewById<TextView>(R.id.tv_sign_normal_double).setOnClickListener {
            // Disabled at once so that repeated taps cannot launch a second video.
            it.isEnabled = false
            TaskLauncher().launch(activity, AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.TANKUANGFANBEI)) { played, autoClick ->
                // Without a finished video the award is paid plain, with noVideo set.
                settle(played, if (played) autoClick else false)
            }
        }
        // A null closeAtTheEnd marks the plain path, distinct from the false passed for a video
        // that did not play.
        findViewById<TextView>(R.id.tv_sign_normal_plain).setOnClickListener { it.isEnabled = false; settle(false, null) }
    }

    private fun settle(double: Boolean, closeAtTheEnd: Boolean?) {
        SignManage.getInstance().ordinarySignFinish(object : SignManage.SignFinishCallback {
            override fun onFinishWithReward(gameCode: String, reward: Int) {
                dismiss()
                // The dialog closes first. The activity check keeps the listener and the reward
                // dialog from running on a finished activity.
                if (!ActivityChecker.isValid(activity)) return
                listener?.onUpdate()
                SignGoldRewardDialog(activity, SignManage.getInstance().getCurrentDay()).apply {
                    amount = reward
                    // Computed locally as current coins plus the reward, so 500 + 60 gives 560.
                    balance = BalanceManager.getCoin() + reward
                }.show()
            }

            override fun onFinish() {
                dismiss()
                if (ActivityChecker.isValid(activity)) ToastUtil.show(activity, "签到失败")
            }
        }, double, closeAtTheEnd)
    }
}
