/*
 * Listens for balance broadcasts and refreshes the balance for every action except the skip
 * action, including unknown ones.
 */
package com.module.homelibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.config.BroadcastActions

class StepReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BroadcastActions.ACTION_SKIP_REFRESH -> {
                // this action leaves the balance as it is
            }
            BroadcastActions.ACTION_REFRESH_BALANCE -> {
                BalanceManager.refresh()
            }
            BroadcastActions.ACTION_UPDATE_BALANCE -> {
                BalanceManager.refresh()
            }
            else -> {
                // A null intent or null action also lands here, since intent?.action is then null
                // and matches no listed action.
                BalanceManager.refresh()
            }
        }
    }
}
