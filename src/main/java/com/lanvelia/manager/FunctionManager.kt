package com.lanvelia.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig

/** On/off state of optional functions. The app wall is on when it has an ad id. */
object FunctionManager {

    enum class Function {
        APP_WALL
    }

    private val states = HashMap<Function, MutableLiveData<Boolean>>()

    fun getFunctionState(function: Function): LiveData<Boolean> {
        return states.getOrPut(function) {
            MutableLiveData(AdIdManager.getAdId(AdSceneBig.YINGYONGQIANG).isNotEmpty())
        }
    }
}
