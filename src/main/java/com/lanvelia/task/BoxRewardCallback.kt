package com.lanvelia.task

/** Result of a reward video played before a reward: exactly one of the two is called. */
interface BoxRewardCallback {
    fun onVideoFailed()

    fun onVideoSuccess()
}
