package com.module.mealsignlibrary

/**
 * The screen that hosts the meal-sign panel.
 */
interface MealSignHost {
    fun showMealSign(show: Boolean)
}
