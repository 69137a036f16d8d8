/*
 * Starts the meal-sign unlock when a welfare exchange task succeeds; a failure does nothing.
 */
package com.module.minelibrary

import com.module.mealsignlibrary.MealSignManager
import com.module.mealsignlibrary.exchange.WelfareExchangeTask

class WelfareExchangeCallback : WelfareExchangeTask.Callback {

    override fun onSuccess() {
        MealSignManager.startUnlock()
    }

    override fun onFailed() {

    }
}
