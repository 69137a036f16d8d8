package com.lanvelia.flow

/** Runs the steps in order; a step whose onEnter is false is skipped, others run until they call next. */
class TaskFlow(vararg tasks: FlowTask) {
    private val tasks = tasks.toList()

    fun start() = runFrom(0)

    private fun runFrom(index: Int) {
        var i = index
        while (i < tasks.size && !tasks[i].onEnter()) i++
        if (i >= tasks.size) return
        tasks[i].bindNext { runFrom(i + 1) }
        tasks[i].execute()
    }
}
