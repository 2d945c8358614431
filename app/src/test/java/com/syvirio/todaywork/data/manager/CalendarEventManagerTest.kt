/*
 * Registers a fake provider under the calendar authority and stores one excluded calendar in a
 * temporary Realm, which is handed to the manager. Today's events are then read back. The provider
 * answers every query with the same two rows whatever the selection, so the result depends only on
 * the manager's filtering of excluded calendars and its fallback for an empty title.
 */
package com.syvirio.todaywork.data.manager

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import com.syvirio.todaywork.data.realm.CalendarExcept
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CalendarEventManagerTest {
    /** The device calendar's instances for a day (one per calendar). */
    class Instances : ContentProvider() {
        override fun onCreate() = true
        /**
         * Values are placed by position in whatever projection the caller asks for, so they line
         * up only with the column order the manager requests. As the assertions read them, the
         * third value is the calendar display name and the fourth is the title.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf("com.google", "me@example.org", "Work", "", 0, 0, 0L, 0L, 0, 0))
                addRow(arrayOf("com.google", "me@example.org", "Birthdays", "Mina", 0, 1, 0L, 0L, 0, 0))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A calendar the user left out is skipped, and an event with no title shows the placeholder text. */
    @Test
    fun dayEventsSkipExceptedCalendarsAndNameUntitledOnes() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR)
        Robolectric.setupContentProvider(Instances::class.java, CalendarContract.AUTHORITY)
        val config = RealmConfiguration.Builder().name("calendar-test").build()
        val manager = CalendarEventManager()
        Realm.getInstance(config).use { realm ->
            realm.executeTransaction {
                realm.createObject(CalendarExcept::class.java, 1).apply { type = "com.google"; name = "me@example.org"; displayName = "Birthdays" }
            }
            manager.updateExceptList(realm.where(CalendarExcept::class.java).findAll())
        }
        Realm.deleteRealm(config)

        // Only the second row matches the stored exception on type, account name and display name,
        // so one event remains. Its empty title comes back as the placeholder text.
        val events = manager.getEventDay(context, Date())
        assertEquals(listOf("Work"), events.map { it.displayName })
        assertEquals("(No title)", events[0].title)
    }
}
