/*
 * Shows a step count, its money value and the steps already exchanged. The upload button dismisses
 * the dialog and then passes the click to a listener set with setOnButtonClickListener, if one is
 * set, while the close icon only dismisses.
 */
package com.module.homelibrary.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.module.homelibrary.R
import kotlinx.android.synthetic.main.dialog_upload_step_hint.*

class UploadStepHintDialog(context: Context, mStepNum: Int, hasUploadSteps: Int) :
    Dialog(context, R.style.custom_dialog) {
    private var listener: View.OnClickListener? = null

    init {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_upload_step_hint, null, false)
        )
        stepNumTv.text = "${mStepNum}步"
        // Steps are divided by 10000 and shown to two decimals, so 25000 steps gives =2.50元.
        stepGoldTv.text = String.format("=%.2f元", mStepNum * 1.0f / 10000)
        hasUploadTv.text = "已兑换步数：$hasUploadSteps 步"
        uploadStepTv.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }
        closeIv.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置提示文字是否显示
     */
    fun setHintTextShow(show: Boolean) {
        // INVISIBLE keeps the hint's layout space, so hiding it does not shift the other views.
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        hintTv.visibility = visibility
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }
}
