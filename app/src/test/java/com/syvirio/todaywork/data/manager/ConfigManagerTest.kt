/*
 * Stores the work text size key as the boolean true and then runs ConfigManager.init. The setting
 * must be read as size 2 and written back as the integer 2, giving a work type ratio of 1.1.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aWorkTextSizeSavedAsABooleanByOldVersionsIsStoredAgainAsLargeSize() {
        val prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("setting_worktype_text_size", true).commit()

        ConfigManager.init(context)

        assertEquals(2, ConfigManager.workTextSize)
        assertEquals(2, prefs.getInt("setting_worktype_text_size", 0))
        assertEquals(1.1f, ConfigManager.getWorkTypeRatio())
    }
}
