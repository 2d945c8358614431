/*
 * Selects the ranged memos that touch one calendar day and turns them into display lines for that
 * day.
 */
package ib

import android.content.res.Resources
import calendar.SelectedDayHolder
import com.syvirio.todaywork.data.MemoDao
import com.syvirio.todaywork.data.network.model.MemoDto
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import za.ScheduleItem

object MemoUtil {
    /** The memos with an end date whose span covers the day, as calendar lines, earliest start first. */
    fun getIndexedRangeMemo(resources: Resources, memos: List<MemoDto>, day: SelectedDayHolder): List<ScheduleItem> {
        // The holder's month is passed with 1 added, since DateTime months count from 1.
        val utc = DateTime(day.year, day.month + 1, day.day, 0, 0, DateTimeZone.UTC)
        val local = DateTime(day.year, day.month + 1, day.day, 0, 0)
        // Both a UTC window and a local window are given, each running from midnight to the day's
        // last millisecond.
        return MemoDao.findRangeMemo(memos, utc.toDate(), utc.plusDays(1).minusMillis(1).toDate(),
            local.toDate(), local.plusDays(1).minusMillis(1).toDate())
            .map { it.toRoomObject() }
            .sortedBy { it.createdAt }
            .map { it.toScheduleData(ThemeUtil.isDarkMode(resources.configuration), day) }
    }
}
