package com.lanvelia.global

import android.app.Application
import android.content.Context

/** The application, set first thing by the Application class. */
object AppContextHolder {
    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getContext(): Context = application
}
