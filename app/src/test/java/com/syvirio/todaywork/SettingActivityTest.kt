package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syvirio.todaywork.data.manager.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import androidx.startup.InitializationProvider
import org.junit.Test
import io.realm.Realm
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The manifest's startup provider, as at app start (Config, Currency, Locale, Realm).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @After
    fun drop() {
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
        TodayApplication.isInitRealm = false
    }

    @Test
    fun aStartScreenPickedInSettingsIsStoredAndReadBackByConfigManager() {
        ConfigManager.startScreen = 0
        val activity = Robolectric.buildActivity(SettingActivity::class.java, Intent().putExtra("TAB", 2)).setup().get()
        activity.findViewById<View>(R.id.setting_startScreen_textView).performClick()
        ShadowLooper.idleMainLooper()
        // The page lists the home screen's tabs; pick the second, which pops the page.
        val coWork = context.resources.getStringArray(R.array.setting_start_screen_items)[1]
        val container = activity.findViewById<android.view.ViewGroup>(R.id.setting_calendarSetting_container)
        findText(container, coWork)!!.performClick()
        ShadowLooper.idleMainLooper()

        activity.findViewById<View>(R.id.baseTitle_back_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("TAB", -1))

        // Leaving saves the settings and reloads ConfigManager, which the home screen reads.
        assertEquals(1, ConfigManager.startScreen)
    }

    @Test
    fun backOnASubPageOnlyClosesThePage() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java, Intent().putExtra("lab", true)).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.setting_calendarSetting_container) is cb.LabSettingFragment)

        activity.findViewById<View>(R.id.baseTitle_back_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.setting_calendarSetting_container))
        assertEquals(false, activity.isFinishing)
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
