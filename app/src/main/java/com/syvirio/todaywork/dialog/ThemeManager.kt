package com.syvirio.todaywork.dialog

import android.content.Context
import android.content.res.Configuration

/** Widget themes: 0 light, 1 dark, any other id follows the device's night mode. */
object ThemeManager {
    /** The theme a widget is drawn in: 0 light, 1 dark. */
    fun getTheme(themeId: Int, context: Context): Int = when (themeId) {
        0, 1 -> themeId
        else -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 1 else 0
    }
}
