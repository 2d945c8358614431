/*
 * Works out the date span for the current day's month and counts the worked days in it for each
 * work type. setDay stores the day and recomputes. setMode, setStartDay and setCalDay only change
 * their LiveData, so their effect on the counts appears at the next setDay or setPageData call.
 * span reads current, mode and calDay. setPageData walks that span through WorkManager's shift
 * months, then publishes works and day. All values are set with LiveData.value, so these calls
 * belong on the main thread.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import calendar.CalendarDay
import com.syvirio.todaywork.data.manager.WorkManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The month summary's work-time page: the day whose month it shows, how its weeks are cut (mode 0:
 * weeks starting on weekday startDay, 1 Sunday ... 7 Saturday, the calendar's first weekday by
 * default; mode 1: 7-day steps from day calDay of the month, calDay 1 being the calendar month),
 * and, per work type, how many days of that span are worked (works, in work type order). Each
 * change of the span is told to the day's observers.
 */
class SummaryMonthWorkViewModel(application: Application) : AndroidViewModel(application) {

    /** One work type's days in the span. */
    data class WorkCount(val workTypeId: Int, val name: String, val textColor: String?, val shapeColor: String?, var count: Int, var sort: Int)

    private val _day = MutableLiveData<CalendarDay>()
    val day: LiveData<CalendarDay> = _day

    private val _mode = MutableLiveData(1)
    val mode: LiveData<Int> = _mode

    /**
     * The first value comes from the "setting" preferences key, or 1 when it is unset.
     */
    private val _startDay = MutableLiveData(
        application.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("setting_calendar_start_day", 1)
    )
    val startDay: LiveData<Int> = _startDay

    private val _calDay = MutableLiveData(1)
    val calDay: LiveData<Int> = _calDay

    private val _works = MutableLiveData<List<WorkCount>>(emptyList())
    val works: LiveData<List<WorkCount>> = _works

    /**
     * The day the span is built from; a fresh CalendarDay until setDay is called.
     */
    private var current = CalendarDay()

    fun setDay(day: CalendarDay) {
        current = day
        setPageData()
    }

    fun setMode(mode: Int) {
        _mode.value = mode
    }

    fun setStartDay(startDay: Int) {
        _startDay.value = startDay
    }

    fun setCalDay(calDay: Int) {
        _calDay.value = calDay
    }

    /** The span the page covers: the calendar month, or in mode 1 with calDay n, day n of the month before through day n - 1. */
    fun span(): Pair<DateTime, DateTime> {
        val day = current
        // day.month is taken as 0-based and Joda months as 1-based, so month 2 gives the 1st of
        // March at UTC midnight.
        val first = DateTime(day.year, day.month + 1, 1, 0, 0, DateTimeZone.UTC)
        val calDay = _calDay.value ?: 1
        return if (_mode.value == 1 && calDay != 1) {
            // Example: calDay 25 with March as the month gives February 25 through March 24.
            // calDay must exist in both months, or withDayOfMonth throws.
            Pair(first.minusMonths(1).withDayOfMonth(calDay), first.withDayOfMonth(calDay - 1))
        } else {
            // Mode 0, or calDay 1: the month's first through last day, e.g. March 1 to March 31.
            Pair(first, first.dayOfMonth().withMaximumValue())
        }
    }

    /** Counts the worked days of the span per work type, from the shifts WorkManager builds. */
    fun setPageData() {
        val (start, end) = span()
        // Keyed by work type name, so types sharing a name are counted together under the first
        // one's id and colours.
        val counts = LinkedHashMap<String, WorkCount>()
        var date = start
        // Both ends are inclusive.
        while (date <= end) {
            // A day with no shift month, no day entry or no work type adds to no count.
            WorkManager.getShiftMonth(date.year, date.monthOfYear)?.getDay(date.dayOfMonth)?.dayWorkType?.let { workType ->
                counts.getOrPut(workType.name) {
                    WorkCount(workType.id, workType.name, workType.text_color, workType.shape_color, 0, workType.sort)
                }.count++
            }
            date = date.plusDays(1)
        }
        // Insertion order is dropped; the list follows each type's sort value.
        _works.value = counts.values.sortedBy { it.sort }
        // The day is given again so that what shows it (the page's lists) follows the new span.
        _day.value = current
    }
}
