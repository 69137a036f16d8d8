package com.lanvelia.flow

/** One step of a TaskFlow. */
interface FlowTask {
    /** False skips the step. */
    fun onEnter(): Boolean

    fun execute()

    /** The flow hands the step the rest of the flow; the step runs it when done. */
    fun bindNext(next: () -> Unit)
}
