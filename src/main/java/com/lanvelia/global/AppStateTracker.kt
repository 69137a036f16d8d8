package com.lanvelia.global

/** The app's current stage. */
object AppStateTracker {
    enum class State { SPLASH_MAIN }

    var state: State? = null
        private set

    fun setState(newState: State) {
        state = newState
    }
}
