/*
 * Sets up app-wide settings at startup through AndroidX App Startup. It first initializes
 * ConfigManager, then applies the saved dark-mode choice to AppCompatDelegate. It then seeds the
 * alarm game question text into device-protected preferences if none is stored, and returns the
 * ConfigManager object. Each step catches only IllegalStateException, so one failing step does not
 * stop the other.
 */
package com.syvirio.todaywork.util.initializer

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer

import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.ConfigManager

class ConfigInitializer : Initializer<ConfigManager> {
    override fun create(context: Context): ConfigManager {
        ConfigManager.init(context)
        try {
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).apply {
                // The stored value picks the night mode: 0, also the default when the key was
                // never written, forces light mode; 1 forces dark mode; any other value, such as
                // 2, follows the system setting.
                when(getInt("setting_dark_mode_int", 0)) {
                    0 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                    1 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    else -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
            }
        }catch (E : IllegalStateException) {
            E.printStackTrace()
        }

        try {
            // Device-protected storage can be read before the user unlocks the device, so the
            // seeded question text is available early.
            val directContext: Context = context.createDeviceProtectedStorageContext()
            directContext.getSharedPreferences("setting_direct", Context.MODE_PRIVATE).apply {
                val alarmGameQuestion = getString("alarm_game_write_question", "")
                // The question is seeded only when the key is missing or empty, so existing text
                // is never overwritten; version 1 is written alongside it.
                if (alarmGameQuestion.isNullOrEmpty()) {
                    val text= context.resources.openRawResource(R.raw.alarm_game).bufferedReader().use { it.readText() }
                    edit()
                        .putString("alarm_game_write_question", text)
                        .putInt("alarm_game_write_version", 1)
                        .apply()
                }
            }
        }catch (E : IllegalStateException) {
            E.printStackTrace()
        }
        return ConfigManager
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        return emptyList()
    }
}
