/*
 * Checks that ConfigInitializer seeds the alarm game's writing question once: the first run stores
 * a question with version 1, and a later run keeps a stored value.
 */
package com.syvirio.todaywork.util.initializer

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigInitializerTest {
    /** The alarm game's writing question is seeded from R.raw.alarm_game, and a stored one is kept. */
    @Test
    fun seedsTheAlarmGameQuestionOnce() {
        val context = RuntimeEnvironment.getApplication()
        // Reads the device-protected preferences, the storage the initializer writes to.
        val prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("setting_direct", Context.MODE_PRIVATE)

        ConfigInitializer().create(context)
        assertTrue(prefs.getString("alarm_game_write_question", "")!!.isNotEmpty())
        assertEquals(1, prefs.getInt("alarm_game_write_version", 0))

        // A user value is committed before the second run, which must leave it unchanged.
        prefs.edit().putString("alarm_game_write_question", "mine").commit()
        ConfigInitializer().create(context)
        assertEquals("mine", prefs.getString("alarm_game_write_question", ""))
    }
}
