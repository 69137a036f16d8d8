package com.module.library.base

import android.app.Application

/** Base Application: keeps the instance for library code. */
open class BaseModuleLibApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance
    }
}
