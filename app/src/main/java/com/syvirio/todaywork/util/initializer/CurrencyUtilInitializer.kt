/*
 * Calls AppConfig.init with the context at startup, returns the AppConfig object, and declares no
 * prerequisite initializers.
 */
package com.syvirio.todaywork.util.initializer

import android.content.Context

import androidx.startup.Initializer

import util.AppConfig

class CurrencyUtilInitializer : Initializer<AppConfig> {
    override fun create(context: Context): AppConfig {
        AppConfig.init(context)
        return AppConfig
    }

    override fun dependencies(): List<Class<out Initializer<*>?>?> {

        return emptyList()
    }
}
