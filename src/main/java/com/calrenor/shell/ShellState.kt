package com.calrenor.shell

/**
 * State of the A/B shell: LOADED once the shell is in place.
 */
enum class ShellState {
    IDLE, LOADED
}
