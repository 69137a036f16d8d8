/*
 * Draws the meal-sign panel from its own layout: showTasks rebuilds one tappable row per task, and
 * setSignButtonListener wires the sign button.
 */
package com.module.mealsignlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.module.mealsignlibrary.R
import com.module.mealsignlibrary.task.MealTask

/**
 * The meal-sign panel: one row per task (a tap runs the task) and the sign button.
 */
class MealSignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val taskContainer: LinearLayout

    init {
        orientation = VERTICAL
        // Inflates into this view, so the task container and the button exist once init ends.
        View.inflate(context, R.layout.view_meal_sign, this)
        taskContainer = findViewById(R.id.meal_sign_tasks)
    }

    fun setSignButtonListener(listener: () -> Unit) {
        findViewById<View>(R.id.meal_sign_button).setOnClickListener { listener() }
    }

    fun showTasks(tasks: List<MealTask>) {
        // Rows are rebuilt, not updated: each call drops the old rows first, so calling it again
        // never duplicates them.
        taskContainer.removeAllViews()
        tasks.forEach { task ->
            val row = View.inflate(context, R.layout.item_meal_sign_task, null) as TextView
            row.text = task.getTaskTitle()
            row.setOnClickListener { task.execute() }
            taskContainer.addView(row)
        }
    }
}
