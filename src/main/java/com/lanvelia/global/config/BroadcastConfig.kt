/*
 * Intent action strings announcing that tasks, balance or sign changed.
 */
package com.lanvelia.global.config

object BroadcastConfig {
    const val ACTION_TASK_CHANGED = "com.lanvelia.action.TASK_CHANGED"
    const val ACTION_BALANCE_CHANGED = "com.lanvelia.action.BALANCE_CHANGED"
    const val ACTION_SIGN_CHANGED = "com.lanvelia.action.SIGN_CHANGED"
}
