/*
 * The pattern is a WorkPattern whose names sit in one comma-separated string, which names splits
 * again on every read. Each edit replaces workPattern with a copy, so observers fire. Edits that
 * change the length or the start date also call updateHighlight. workNameOf maps any calendar day
 * to a name, counting delay days as skipped. saveWorkPattern only edits the temp company's group
 * in memory and marks it modified.
 */
package kb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import util.DateFormatter
import util.toDate
import java.util.Date

/**
 * WorkInputV2Activity's state: the pattern of CompanyManager.tempCompany's group tempGroupId as it is
 * edited (work types appended or removed at the end, the start date, delay days), the company's
 * work types and the calendar cursor. saveWorkPattern writes it back into the temp company.
 */
class WorkInputViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * onClickWorkType refuses to append once the pattern holds this many names.
         */
        const val PATTERN_LIMIT = 100
    }

    val workPattern = MutableLiveData<WorkPattern>()
    val workType = MutableLiveData<List<WorkTypeG>?>()
    /** The first turn of the pattern, from its start date to its last day. */
    val highlightRange = MutableLiveData<Pair<Date, Date>?>()
    val cursor = MutableLiveData<Date>()
    val isStartDateSelectMode = MutableLiveData(false)
    val tempStartDate = MutableLiveData<Date>()

    /**
     * Empty entries are dropped, so "" gives an empty list and "A,,B" gives A and B.
     */
    private val names: List<String>
        get() = workPattern.value?.pattern?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    /** With no group pattern, an empty pattern starting today. */
    fun setPatternData(pattern: PatternG?) {
        workPattern.value = if (pattern != null) {
            WorkPattern(
                pattern.pattern,
                SelectedDayHolder(CalendarDay(pattern.start_date.toDate())).date,
                pattern.is_pattern,
                pattern.local_change_works?.filter { it.type.contains("D") }
                    ?.mapTo(ArrayList()) { SelectedDayHolder(CalendarDay(it.target_date.toDate())).date } ?: arrayListOf()
            )
        } else {
            WorkPattern("", SelectedDayHolder().date)
        }
        updateHighlight()
    }

    /** month is 1-based. */
    fun setCursor(year: Int, month: Int, day: Int) {
        // Joda months are 1-based; the day is midnight UTC.
        cursor.value = DateTime(year, month, day, 0, 0, DateTimeZone.UTC).toDate()
    }

    /**
     * Appends the work type to the pattern, or with isDelete removes the last one. Returns 1 when
     * the pattern is already PATTERN_LIMIT long, else 0.
     */
    fun onClickWorkType(name: String, isDelete: Boolean): Int {
        val pattern = workPattern.value ?: return 0
        val list = names.toMutableList()
        if (isDelete) {
            // Deleting from an empty pattern leaves it empty and still returns 0.
            if (list.isNotEmpty()) list.removeAt(list.size - 1)
        } else {
            // With 100 names already in, nothing is added and the caller gets 1.
            if (list.size >= PATTERN_LIMIT) return 1
            list.add(name)
        }
        workPattern.value = pattern.copy(pattern = list.joinToString(","))
        updateHighlight()
        return 0
    }

    /** A work type the pattern uses can't be deleted. */
    fun isEnableDeleteWorkType(name: String): Boolean = !names.contains(name)

    fun onChangeWorkType(from: String, to: String) {
        val pattern = workPattern.value ?: return
        // Renaming keeps the length, so the highlight is not updated.
        workPattern.value = pattern.copy(pattern = names.map { if (it == from) to else it }.joinToString(","))
    }

    /** Makes the cursor day a delay day (the pattern waits a day), or undoes it. */
    fun onClickDelay() {
        val pattern = workPattern.value ?: return
        val day = cursor.value ?: return
        val delays = ArrayList(pattern.delayPattern)
        // remove returns true when the day was there, so one click toggles it; dates match only
        // when their instants are equal.
        if (!delays.remove(day)) delays.add(day)
        workPattern.value = pattern.copy(delayPattern = delays)
    }

    fun onClickStartDate() {
        // The picker starts from the current start date.
        tempStartDate.value = workPattern.value?.startDate
        isStartDateSelectMode.value = true
    }

    fun onClickStartDateClose() {
        isStartDateSelectMode.value = false
    }

    /** In start-date mode the day becomes the pattern's start; otherwise it becomes the cursor. */
    fun onClickDay(dateTime: DateTime) {
        if (isStartDateSelectMode.value == true) {
            val pattern = workPattern.value ?: return
            workPattern.value = pattern.copy(startDate = dateTime.toDate())
            // Start-date mode ends after one pick.
            isStartDateSelectMode.value = false
            updateHighlight()
        } else {
            cursor.value = dateTime.toDate()
        }
    }

    /** The pattern's work name on that day (null: none), delay days taking no turn. */
    fun workNameOf(day: DateTime): String? {
        val pattern = workPattern.value ?: return null
        val list = names
        // Delay days themselves have no work.
        if (list.isEmpty() || pattern.delayPattern.contains(day.toDate())) return null
        val start = DateTime(pattern.startDate, DateTimeZone.UTC)
        // Counts whole days from the start; a day before the start gives a negative number.
        var distance = Days.daysBetween(start, day).days
        // Days before the start only get a name when isPattern is set.
        if (distance < 0 && !pattern.isPattern) return null
        // Example: names A,B,C and one delay day at start+1; for start+3 the distance 3 minus 1
        // gives 2, which is C.
        if (distance >= 0) distance -= pattern.delayPattern.count { it > pattern.startDate && it < day.toDate() }
        else distance += pattern.delayPattern.count { it < pattern.startDate && it > day.toDate() }
        // floorMod keeps the index non-negative: -1 with 3 names gives 2, the last name.
        return list[Math.floorMod(distance, list.size)]
    }

    private fun updateHighlight() {
        val pattern = workPattern.value ?: return
        val size = names.size
        // No names means no highlight; 3 names highlight from the start to start+2.
        highlightRange.value = if (size == 0) null
            else Pair(pattern.startDate, DateTime(pattern.startDate, DateTimeZone.UTC).plusDays(size - 1).toDate())
    }

    /** Writes the pattern, start date and delay days into the temp company's group. */
    fun saveWorkPattern() {
        val pattern = workPattern.value ?: return
        // Without a temp company or a group with tempGroupId, nothing is written.
        val group = CompanyManager.tempCompany?.patterns?.find { it.id == CompanyManager.tempGroupId } ?: return
        group.pattern = pattern.pattern
        group.is_pattern = pattern.isPattern
        group.start_date = DateFormatter.dateFormat.format(pattern.startDate)
        // Other change works are kept; the old "D" entries are replaced by the current delay days,
        // each new one with id -1.
        val others = group.local_change_works?.filterNot { it.type == "D" } ?: emptyList()
        group.local_change_works = ArrayList(others + pattern.delayPattern.map {
            ChangeWorkG(-1, "D", DateFormatter.dateFormat.format(it), "")
        })
        // The flag marks the group as edited in the temp company.
        group.isModified = true
    }
}
