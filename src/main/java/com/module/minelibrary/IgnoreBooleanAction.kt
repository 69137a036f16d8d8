/*
 * Boolean callback that discards its argument, used for MealSignManager.initConfig.
 */
package com.module.minelibrary

object IgnoreBooleanAction : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }
}
