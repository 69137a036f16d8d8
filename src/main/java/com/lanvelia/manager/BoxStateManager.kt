package com.lanvelia.manager

/** Whether today's treasure box has been set up (its game started and countdown running). */
class BoxStateManager private constructor() {
    private var boxOpened = false

    fun setBoxOpened(opened: Boolean) {
        boxOpened = opened
    }

    companion object {
        private val instance = BoxStateManager()

        @JvmStatic
        fun getInstance(): BoxStateManager = instance
    }
}
