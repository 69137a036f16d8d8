package com.module.homelibrary.utils

/**
 * Whether the home tab's tips / next-step dialogs are showing (read for the Home-key records).
 * Nothing in this code shows those dialogs, so both stay false until a shower sets them.
 */
class HomeDialogManager private constructor() {

    private var tipsShowing = false
    private var nextStepShowing = false

    fun isTipsShowing(): Boolean = tipsShowing

    fun isNextStepShowing(): Boolean = nextStepShowing

    fun release() {
        tipsShowing = false
        nextStepShowing = false
    }

    companion object {
        private val manager by lazy { HomeDialogManager() }

        @JvmStatic
        fun getInstance(): HomeDialogManager = manager
    }
}
