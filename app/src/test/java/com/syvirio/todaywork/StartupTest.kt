/*
 * Checks app startup under Robolectric. One test creates the manifest's two content providers on a
 * fresh state. It then checks the application reference, the crash handler, the locale settings
 * and the currency. The other test runs ConfigInitializer directly against a saved dark mode and
 * the device-protected alarm question. The first test resets the Realm file, the Realm flag, the
 * saved currency and the initializers' memory before any provider is created, so earlier work in
 * the same JVM cannot hide what a first run does.
 */
package com.syvirio.todaywork

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.InitializationProvider
import com.syvirio.todaywork.util.initializer.ConfigInitializer
import common.CrashHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.AppConfig
import util.AppSettings

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theManifestsProvidersInstallTheCrashHandlerAndRunTheInitializers() {
        // a first run: no Realm file yet (another test in this JVM may have made one)
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        TodayApplication.isInitRealm = false
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString("common_currency", "\uc6d0").commit()
        // a new process: the initializers run again even if a test before this one ran them
        com.syvirio.todaywork.util.StartupInitializers.forget()

        Robolectric.setupContentProvider(PostCrashHandlerProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        // Robolectric's default locale is en-US, so the settings read en and US and 10000.0 is
        // formatted in dollars as $10,000.
        assertSame(context, TodayApplication.application)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertEquals("en", AppSettings.language)
        assertEquals("US", AppSettings.country)
        // a first run (a new Realm file) stores the locale's currency over the saved one
        assertEquals("$10,000", AppConfig.getBaseCurrency(10000.0))
        assertEquals("$", context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("common_currency", null))
    }

    @Test
    fun configInitializerAppliesTheSavedDarkModeAndSeedsTheAlarmQuestionOnlyOnce() {
        // The saved value 1 is expected to map to MODE_NIGHT_YES.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("setting_dark_mode_int", 1).commit()
        val direct = context.createDeviceProtectedStorageContext().getSharedPreferences("setting_direct", Context.MODE_PRIVATE)
        direct.edit().putString("alarm_game_write_question", "mine").commit()

        ConfigInitializer().create(context)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("mine", direct.getString("alarm_game_write_question", null))

        // Clearing the device-protected preferences makes the next create seed a question of its
        // own and record version 1.
        direct.edit().clear().commit()
        ConfigInitializer().create(context)
        assertTrue(direct.getString("alarm_game_write_question", "")!!.isNotEmpty())
        assertEquals(1, direct.getInt("alarm_game_write_version", 0))
    }
}
