package com.lanvelia.flow

abstract class BaseTaskNode : FlowTask {
    private var nextStep: (() -> Unit)? = null

    override fun bindNext(next: () -> Unit) {
        nextStep = next
    }

    /** Done: the flow goes on with the next step (once). */
    fun next() {
        val step = nextStep
        nextStep = null
        step?.invoke()
    }
}
