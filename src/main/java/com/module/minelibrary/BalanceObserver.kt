package com.module.minelibrary

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.lanvelia.balance.MyBalance
import com.lanvelia.utils.ViewUtils

/**
 * The first balance is shown at once. A later one with more gold shows the receive panel and
 * plays the coin fly, after which HideReceiveDialogAction shows the balance and hides the panel.
 */
fun createBalanceObserver(fragment: MineFragment): Observer<MyBalance> {
    var last: MyBalance? = null
    return Observer { balance ->
        val previous = last
        last = balance
        if (previous == null || balance.gold <= previous.gold) {
            fragment.updateBalance(balance)
        } else {
            ViewUtils.setVisible(fragment.requireView().findViewById<LinearLayout>(R.id.dialogReceive), true)
            fragment.startCoinFly(HideReceiveDialogAction(fragment, balance))
        }
    }
}
