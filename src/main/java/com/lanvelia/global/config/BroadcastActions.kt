/*
 * Intent action strings for broadcasts that skip a refresh or refresh or update the balance.
 */
package com.lanvelia.global.config

object BroadcastActions {
    const val ACTION_SKIP_REFRESH = "com.lanvelia.action.SKIP_REFRESH"
    const val ACTION_REFRESH_BALANCE = "com.lanvelia.action.REFRESH_BALANCE"
    const val ACTION_UPDATE_BALANCE = "com.lanvelia.action.UPDATE_BALANCE"
}
