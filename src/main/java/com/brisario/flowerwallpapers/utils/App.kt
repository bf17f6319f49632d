package com.brisario.flowerwallpapers.utils

import android.app.Application
import app.ads.CrashReportingTree
import timber.log.Timber

/**
 * The application: keeps itself as [instance], plants the crash reporting tree and starts the
 * app-open ad manager.
 */
class App : Application() {

    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(CrashReportingTree())
        appOpenManager = AppOpenManager(this)
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: App

        /** The same as [instance], in the form some callers use. */
        fun getInstance(): App = instance
    }
}
