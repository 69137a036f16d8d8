/*
 * Singleton function object that refreshes balance state through BalanceManager when invoked.
 */
package com.module.homelibrary

import com.lanvelia.balance.BalanceManager

object BalanceRefreshAction : () -> Unit {
    override fun invoke() {
        BalanceManager.refresh()
    }
}
