/*
 * Logs a display stat whenever the top power view enters saving or charging mode; every other
 * mode, normal included, is ignored.
 */
package com.module.homelibrary

import com.lanvelia.stat.StatManager
import com.module.homelibrary.view.HomePowerView

class PowerModeListener :HomePowerView.ModeListener{

    override fun onModeChanged(mode: HomePowerView.PowerMode) {
        when(mode){
            HomePowerView.PowerMode.SAVING_MODE -> {
                StatManager.getInstance().onEvent("省电_正在省电_展示","")
            }
            HomePowerView.PowerMode.CHARGE_MODE -> {
                StatManager.getInstance().onEvent("省电_正在充电_展示","")
            }
            else -> {}
        }
    }


}
