package com.tool.core

import android.content.Context
import android.content.pm.ApplicationInfo

/** The app's context and build kind, set by the Application first thing. */
object AppEnv {
    private var context: Context? = null

    fun init(app: Context) {
        context = app.applicationContext
    }

    fun getContext(): Context? = context

    fun isDebug(): Boolean = context?.applicationInfo?.let { it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false
}
