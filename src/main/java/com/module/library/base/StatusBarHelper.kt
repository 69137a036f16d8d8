package com.module.library.base

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarHelper {
    /** Transparent status bar with the content laid out under it. */
    fun init(activity: Activity) {
        val window = activity.window
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
