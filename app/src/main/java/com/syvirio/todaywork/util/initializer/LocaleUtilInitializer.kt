/*
 * Calls AppSettings.init with the context at startup, returns the AppSettings object, and declares
 * no prerequisite initializers.
 */
package com.syvirio.todaywork.util.initializer

import android.content.Context

import androidx.startup.Initializer

import util.AppSettings

class LocaleUtilInitializer : Initializer<AppSettings> {
    override fun create(context: Context): AppSettings {
        AppSettings.init(context)
        return AppSettings
    }

    override fun dependencies(): List<Class<out Initializer<*>?>?> {

        return emptyList()
    }
}
