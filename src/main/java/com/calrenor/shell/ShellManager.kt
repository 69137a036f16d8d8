package com.calrenor.shell

/**
 * Holds the A/B shell state. It stays IDLE until the shell reports LOADED through setState.
 */
object ShellManager {
    @Volatile
    private var state = ShellState.IDLE

    fun getState(): ShellState = state

    fun setState(newState: ShellState) {
        state = newState
    }
}
