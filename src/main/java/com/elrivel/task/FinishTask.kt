package com.elrivel.task

import com.lanvelia.flow.BaseTaskNode

/** The last node of the splash flow: runs the callback that lets the splash go on. */
class FinishTask(private val finishCallback: () -> Unit) : BaseTaskNode() {

    override fun onEnter(): Boolean = true

    override fun execute() {
        finishCallback()
        next()
    }
}
