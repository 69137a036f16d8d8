// Stand-in for the fzzt module's FzztManager (another program, not in this code): the home tab
// asks it to load its config and tasks after a login; nothing reads what it loads.
package com.module.fzztlibrary

object FzztManager {
    fun loadConfig() {}

    fun loadTasks() {}
}
