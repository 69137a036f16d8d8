package com.module.mealsignlibrary

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanvelia.flow.BaseTaskNode
import com.lanvelia.global.sp.SpHelper
import com.module.library.base.BaseDialogFragment

/**
 * Start-up node that unlocks the meal allowance: the first time it tells the user in a tips
 * dialog. Then it sends "req_key_meal_sign_unlock" to [fragmentManager] (the mine tab sets its
 * panel up on it) and reports whether the tips were shown.
 */
class MealSignUnLockTipsTask(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val onUnlock: (Boolean) -> Unit
) : BaseTaskNode() {

    override fun onEnter(): Boolean = true

    override fun execute() {
        val sp = SpHelper.getInstance()
        if (sp.getBoolean(KEY_TIPS_SHOWN, false)) {
            unlock(false)
            return
        }
        sp.putBoolean(KEY_TIPS_SHOWN, true)
        fragmentManager.setFragmentResultListener(KEY_TIPS_CLOSED, lifecycleOwner) { _, _ -> unlock(true) }
        TipsDialog().showWhenResume(lifecycleOwner, fragmentManager, KEY_TIPS_CLOSED)
    }

    private fun unlock(tipsShown: Boolean) {
        fragmentManager.setFragmentResult("req_key_meal_sign_unlock", Bundle())
        onUnlock(tipsShown)
        next()
    }

    /** The one-time tips; closing it answers KEY_TIPS_CLOSED. */
    class TipsDialog : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.meal_sign_unlock_title)
                .setMessage(R.string.meal_sign_unlock_message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            if (isAdded) {
                parentFragmentManager.setFragmentResult(KEY_TIPS_CLOSED, Bundle())
            }
        }
    }

    companion object {
        private const val KEY_TIPS_SHOWN = "key_meal_sign_unlock_tips_shown"
        private const val KEY_TIPS_CLOSED = "meal_sign_unlock_tips_closed"
    }
}
