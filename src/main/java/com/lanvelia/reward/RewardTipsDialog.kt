/*
 * Shows the coin amount in the tips text. The confirm button closes the dialog and then calls
 * onConfirm. The close button only dismisses, so onConfirm never runs on that path.
 */
package com.lanvelia.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvelia.R
import com.module.library.base.BaseDialogFragment

/** Tells the user a video comes before the reward of [amount] coins; confirm runs [onConfirm]. */
class RewardTipsDialog(private val amount: Int, private val onConfirm: () -> Unit) : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_reward_tips, container, false)
        view.findViewById<TextView>(R.id.tv_reward_tips).text = getString(R.string.reward_tips_text, amount)
        view.findViewById<View>(R.id.btn_reward_tips_confirm).setOnClickListener {
            // Dismissed first, so onConfirm can open the video or another dialog without this one
            // on top.
            dismiss()
            onConfirm()
        }
        view.findViewById<View>(R.id.iv_reward_tips_close).setOnClickListener { dismiss() }
        return view
    }
}
