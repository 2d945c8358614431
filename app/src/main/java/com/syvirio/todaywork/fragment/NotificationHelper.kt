/*
 * Collects device calendar events for a range of days around the day a SlidingTabMemoFragment
 * shows. It publishes them, grouped by calendar name, through the fragment's eventLiveData. It
 * checks READ_CALENDAR first, then loads the excepted calendars from Realm into a
 * CalendarEventManager, then queries one day at a time.
 */
package com.syvirio.todaywork.fragment

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import calendar.CalendarDay
import com.syvirio.todaywork.data.manager.CalendarEventManager
import com.syvirio.todaywork.data.realm.CalendarExcept
import ib.NotificationPermissionUtil
import io.realm.Realm
import java.util.Date

/** The device calendar's events for the day panel. */
object NotificationHelper {

    /**
     * Looks up the device calendar's events from fromDay to toDay days after the day the panel
     * shows, leaving out the calendars the user excepted in settings, and hands them, by calendar,
     * to the panel's eventLiveData. Without READ_CALENDAR nothing is looked up; the permission is
     * asked for only when options lacks "no_notice". Runs off the main thread.
     */
    fun openEvent(fragment: SlidingTabMemoFragment, permissionUtil: NotificationPermissionUtil, fromDay: Int, toDay: Int, options: List<String>) {
        // Uses the application context so the work does not hold the activity; a detached fragment
        // returns without posting anything.
        val context = fragment.context?.applicationContext ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // The permission request is moved to the UI thread. After this return no value is
            // posted, so eventLiveData keeps whatever it had.
            if (!options.contains("no_notice")) fragment.activity?.runOnUiThread { permissionUtil.requestPermission() }
            return
        }
        // Without an ARG_DATE argument, the range is counted from now.
        val shown = fragment.arguments?.getLong(SlidingTabMemoFragment.ARG_DATE)?.let { Date(it) } ?: Date()
        val manager = CalendarEventManager()
        // The except list must be loaded before the day queries so that excepted calendars are
        // skipped; use closes the Realm instance.
        Realm.getDefaultInstance().use { realm ->
            manager.updateExceptList(realm.where(CalendarExcept::class.java).findAll())
        }
        // Calendars appear in the order they are first met while walking the days. fromDay -1 and
        // toDay 1 cover the day before, the day itself and the day after; fromDay greater than
        // toDay posts an empty map.
        val events = LinkedHashMap<String, ArrayList<MemoData>>()
        for (offset in fromDay..toDay) {
            val day = CalendarDay(shown).apply { addDay(offset) }
            manager.getEventDay(context, day.date).forEach { entry ->
                events.getOrPut(entry.displayName) { ArrayList() }.add(
                    MemoData(entry.title, entry.color, Date(entry.startMillis), Date(entry.endMillis), entry.allDay, entry.displayName))
            }
        }
        // postValue, not setValue, because this runs off the main thread.
        fragment.eventLiveData.postValue(events)
    }
}
