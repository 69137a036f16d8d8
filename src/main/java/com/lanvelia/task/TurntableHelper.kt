package com.lanvelia.task

import com.lanvelia.global.sp.SpHelper

/** The turntable guide is shown once: the first ask answers true and records it. */
object TurntableHelper {
    private const val KEY_GUIDE_SHOWN = "key_turntable_guide_shown"

    fun needShowGuide(): Boolean {
        val sp = SpHelper.getInstance()
        if (sp.getBoolean(KEY_GUIDE_SHOWN, false)) {
            return false
        }
        sp.putBoolean(KEY_GUIDE_SHOWN, true)
        return true
    }
}
