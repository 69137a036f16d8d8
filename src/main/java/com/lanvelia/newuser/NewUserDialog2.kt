/*
 * Shows the new-user red packet with the amount taken from its arguments. The user's choice is
 * reported as fragment results on the parent fragment manager. Each result carries an empty
 * Bundle, so only the key matters. newInstance is how the amount gets in.
 */
package com.lanvelia.newuser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvelia.R

/**
 * The new-user red packet. Its answers go to the fragment manager that shows it as results:
 * "key_on_positive" (open), "key_on_negative" (give up) and "key_on_dismiss" (closed).
 */
class NewUserDialog2 : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches do not close it, so the only way out is one of the
        // buttons.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_new_user2, container, false)
        view.findViewById<TextView>(R.id.tv_new_user_amount).text =
            getString(R.string.new_user_amount, arguments?.getInt(KEY_AMOUNT) ?: 0)
        view.findViewById<View>(R.id.btn_new_user_open).setOnClickListener { answer("key_on_positive") }
        view.findViewById<View>(R.id.tv_new_user_give_up).setOnClickListener { answer("key_on_negative") }
        return view
    }

    private fun answer(key: String) {
        parentFragmentManager.setFragmentResult(key, Bundle())
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // parentFragmentManager throws once the fragment is detached, so the result is sent only
        // while the fragment is still added.
        if (isAdded) {
            parentFragmentManager.setFragmentResult("key_on_dismiss", Bundle())
        }
    }

    companion object {
        private const val KEY_AMOUNT = "amount"

        fun newInstance(amount: Int): NewUserDialog2 {
            val dialog = NewUserDialog2()
            dialog.arguments = Bundle().apply { putInt(KEY_AMOUNT, amount) }
            return dialog
        }
    }
}
