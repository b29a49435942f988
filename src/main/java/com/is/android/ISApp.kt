/*
 * Starts Koin with the app's modules plus the collector module, then builds the Contents instance,
 * and keeps the application context for static access through getAppContext.
 */
package com.`is`.android

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.calberio.bicollector.koin.biCollectorModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: starts Koin with the app's modules and the app-wide state.
 */
class ISApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, since code run during startup may call getAppContext, which
        // throws while this lateinit is unset.
        appContext = applicationContext
        startKoin {
            androidContext(this@ISApp)
            modules(appModules + biCollectorModule)
        }
        Contents.init(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** Called in emulated processes only (Robolectric), where the next application starts anew. */
    override fun onTerminate() {
        super.onTerminate()
        // startKoin throws when Koin is already running, so stopping it lets the next emulated
        // application start it again.
        stopKoin()
    }

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}

