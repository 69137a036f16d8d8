package com.module.mealsignlibrary.task

/**
 * A meal-sign task: checkSchedule() is what is still missing, 0 once the task is done.
 */
interface MealTask {
    fun getTaskTitle(): CharSequence

    fun checkSchedule(): Int

    fun execute()

    val isCompleted: Boolean
        get() = checkSchedule() == 0
}
