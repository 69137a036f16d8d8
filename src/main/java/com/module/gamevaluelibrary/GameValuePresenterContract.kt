package com.module.gamevaluelibrary

/**
 * The game-value presenter: start and finish a game (ext is a JSON string of extra fields), report
 * an ad's state (1 = video played) and the splash ad's ecpm. Answers go to GameValueCallback.
 */
interface GameValuePresenterContract {
    fun startGame(code: String, ext: String? = null)

    fun finishGame(code: String, ext: String? = null)

    fun reportAdState(code: String, state: Int, adType: String)

    fun reportEcpm(ecpm: Float)
}
