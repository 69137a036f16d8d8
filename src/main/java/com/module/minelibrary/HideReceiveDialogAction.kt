/*
 * Pushes a balance into MineFragment's labels, then hides the fragment's receive dialog layout, as
 * a no-argument function object.
 */
package com.module.minelibrary

import android.widget.LinearLayout
import com.lanvelia.balance.MyBalance
import com.lanvelia.utils.ViewUtils

class HideReceiveDialogAction(
    private val fragment: MineFragment,
    private val current: MyBalance
) : () -> Unit {

    override fun invoke() {

        fragment.updateBalance(current)
        val layout = fragment.requireView()
            .findViewById<LinearLayout>(R.id.dialogReceive)
        ViewUtils.setVisible(layout, false)
    }
}
