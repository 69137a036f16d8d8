package com.lanvelia.global

/** The app's current stage; nothing in the app reads it back. */
object AppStateTracker {
    enum class State { SPLASH_MAIN }

    fun setState(newState: State) {
    }
}
