/*
 * Handles taps on the top power view according to its current mode. Saving mode logs the tap and
 * drops back to normal in place. Normal mode logs the tap and opens the power-saving screen
 * without changing the mode.
 */
package com.module.homelibrary

import com.lanvelia.stat.StatManager
import com.module.homelibrary.view.HomePowerView
import com.module.library.arounter.ARouterHelper

class PowerActionListener :HomePowerView.ActionListener{

    override fun onPowerClick(view: HomePowerView) {
        when(view.powerMode){
            HomePowerView.PowerMode.SAVING_MODE -> {
                StatManager.getInstance().onEvent("正在省电_退出省电_点击","")
                view.setMode(HomePowerView.PowerMode.NORMAL_MODE)
            }

            HomePowerView.PowerMode.NORMAL_MODE -> {
                StatManager.getInstance().onEvent("省电_开启省电_点击","")
                ARouterHelper.navigate("/powersaving/PowerSaving2Activity")
            }

            else -> {}
        }
    }
}
