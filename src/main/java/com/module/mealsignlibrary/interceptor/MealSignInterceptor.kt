package com.module.mealsignlibrary.interceptor

/**
 * Set while a completed task's claim runs; MealSignManager clears it when the claim ends.
 */
object MealSignInterceptor {
    @Volatile
    private var intercepting = false

    fun setIntercepting(value: Boolean) {
        intercepting = value
    }
}
