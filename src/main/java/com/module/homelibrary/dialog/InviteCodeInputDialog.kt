/*
 * The dialog builds its view in init from dialog_invite_code_input and wires both buttons there,
 * so the listener can be set at any time before a click. Submitting trims the text and ignores an
 * empty result; otherwise it dismisses the dialog before reporting the code. Closing always
 * dismisses first and then reports.
 */
package com.module.homelibrary.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.module.homelibrary.R

/** Invite-code entry: a non-blank code goes to [OnInputListener.onSubmit], close to onCloseClick. */
class InviteCodeInputDialog(activity: FragmentActivity) : Dialog(activity, R.style.custom_dialog) {

    interface OnInputListener {
        fun onSubmit(mInviteCode: String)
        fun onCloseClick()
    }

    private var listener: OnInputListener? = null

    init {
        setContentView(R.layout.dialog_invite_code_input)
        val input = findViewById<EditText>(R.id.et_invite_code)
        findViewById<View>(R.id.tv_invite_submit).setOnClickListener {
            val code = input.text.toString().trim()
            // A whitespace-only entry keeps the dialog open and reports nothing.
            if (code.isNotEmpty()) {
                dismiss()
                listener?.onSubmit(code)
            }
        }
        findViewById<View>(R.id.iv_invite_close).setOnClickListener {
            dismiss()
            listener?.onCloseClick()
        }
    }

    fun setOnInputListener(listener: OnInputListener) {
        this.listener = listener
    }
}
