package com.calrenor.shell

/**
 * The A/B shell state. No shell reports LOADED in this app, so it stays IDLE.
 */
object ShellManager {
    fun getState(): ShellState = ShellState.IDLE
}
