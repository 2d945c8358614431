/*
 * Checks the first-run screen: choosing a country from its dialog stores it in AppSettings and in
 * the preferences file and shows it on screen, and the make-my-own button starts CompanyActivity
 * with make_direct set. drop() clears the preferences file and re-runs AppSettings.init, so a
 * country chosen here does not reach other tests.
 */
package com.syvirio.todaywork

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.AppSettings

/** The first-run screen: country and language, sign in, or make one's own workplace. */
@RunWith(RobolectricTestRunner::class)
class FirstAskJapanActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun drop() {
        app.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        AppSettings.init(app)
    }

    @Test
    fun aCountryChosenIsStoredAndMakeMyOwnOpensTheWorkplaceEditor() {
        // Starting from US makes the later JP a real change rather than a leftover value.
        AppSettings.country = "US"
        val activity = Robolectric.buildActivity(FirstAskJapanActivity::class.java).setup().get()
        val country = activity.findViewById<TextView>(R.id.firstAsk_country_textView)

        country.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The item at position 1 of the country dialog is expected to be Japan; a click on it must
        // store "JP".
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("JP", AppSettings.getCountry())
        // The choice must reach the preferences file, not only the in-memory setting.
        assertEquals("JP", app.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).getString(AppSettings.KEY_COUNTRY, null))
        assertTrue(country.text.toString().endsWith(app.getString(R.string.country_jp)))

        activity.findViewById<TextView>(R.id.firstAsk_search_button).performClick()
        val company = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyActivity::class.java.name, company.component!!.className)
        // make_direct marks the path that goes straight to making one's own workplace.
        assertTrue(company.getBooleanExtra("make_direct", false))
    }
}
