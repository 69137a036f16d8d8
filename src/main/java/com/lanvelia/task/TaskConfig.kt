package com.lanvelia.task

import com.lanvelia.ad.AdManager2
import com.lanvelia.ad.AdSwitchType

/** Task switches. The scratch-card guide follows the scratch-card ("guaka") switch. */
class TaskConfig private constructor() {

    fun isGuideEnabled(): Boolean = AdManager2.isSwitchOpen(AdSwitchType.GUAKA)

    companion object {
        @JvmField
        val instance = TaskConfig()
    }
}
