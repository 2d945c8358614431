/*
 * Keeps a day-range selection for locking works and saves it to Realm. selectMode steps from START
 * to END to DONE as onClickDay or setStartDateTime is called. isInRange lets a calendar highlight
 * the range. onClickSave copies each day's work name from WorkManager, writes one LockedWork, then
 * clears WorkManager's cached shift months. The view model owns a single Realm instance, opened at
 * construction and closed in onCleared.
 */
package viewmodel

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.LockedWork
import com.syvirio.todaywork.data.realm.dao.lockedWorkDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

/**
 * WorkLockActivity's state: the month in focus and the range of days to lock (first click the
 * start, second the end). Saving stores the range's works, as WorkManager shows them now, as one
 * LockedWork, so later pattern changes leave those days as they are.
 */
class WorkLockViewModel : ViewModel() {
    enum class SelectMode { START, END, DONE }

    /**
     * Realm instances are confined to the thread that opened them, so this view model must be used
     * on the thread that created it.
     */
    private val realm = Realm.getDefaultInstance()

    /**
     * Today's local date as a UTC midnight, the same form as every range day built here.
     */
    val todayDateTime: DateTime = LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC)
    val focusDateTime = MutableLiveData(todayDateTime.withDayOfMonth(1))
    val selectMode = MutableLiveData(SelectMode.START)

    var startDateTime: DateTime? = null
        private set
    var endDateTime: DateTime? = null
        private set

    /** The id of the lock being edited, or -1 for a new one. */
    var originId = -1
        private set

    /** Months from the focus month forward to today's month. */
    val calendarDiff: Int
        get() = focusDateTime.value!!.let { (todayDateTime.year * 12 + todayDateTime.monthOfYear) - (it.year * 12 + it.monthOfYear) }

    fun setFocusDateTime(dateTime: DateTime) {
        focusDateTime.value = dateTime
    }

    /** month is 1-based. The range starts on that day; the next click picks its end. */
    fun setStartDateTime(year: Int, month: Int, day: Int) {
        startDateTime = DateTime(year, month, day, 0, 0, DateTimeZone.UTC)
        endDateTime = null
        selectMode.value = SelectMode.END
    }

    /** Focuses the month of the range's start. */
    fun setStartDateTimeToFirstDay() {
        startDateTime?.let { focusDateTime.value = it.withDayOfMonth(1) }
    }

    /** Edits the stored lock of that id, if there is one. */
    fun setSavedLockedWork(id: Int) {
        val lockedWork = realm.lockedWorkDao().findFirst(id) ?: return
        originId = id
        startDateTime = DateTime(lockedWork.startDate, DateTimeZone.UTC)
        // A lock stored without an end is shown as a one-day range.
        endDateTime = DateTime(lockedWork.endDate ?: lockedWork.startDate, DateTimeZone.UTC)
        selectMode.value = SelectMode.DONE
        focusDateTime.value = startDateTime!!.withDayOfMonth(1)
    }

    fun isInRange(day: DateTime): Boolean {
        val start = startDateTime ?: return false
        // Inclusive on both ends; with no end picked yet, only the start day counts.
        return !day.isBefore(start) && !day.isAfter(endDateTime ?: start)
    }

    fun onClickDay(dateTime: DateTime) {
        val start = startDateTime
        // A click before the start, or any click outside END mode (DONE included), begins a new
        // range at that day.
        if (selectMode.value == SelectMode.END && start != null && !dateTime.isBefore(start)) {
            endDateTime = dateTime
            selectMode.value = SelectMode.DONE
        } else {
            startDateTime = dateTime
            endDateTime = null
            selectMode.value = SelectMode.END
        }
    }

    /** Stores the range (a single day when no end was picked) and then calls onDone; without a start nothing happens. */
    fun onClickSave(onDone: () -> Unit) {
        val start = startDateTime ?: return
        val end = endDateTime ?: start
        val names = arrayListOf<String>()
        val types = JSONArray()
        val typeIds = hashSetOf<Int>()
        var day = start
        // names gets one entry per day, in order, so entry i of the joined string is the start
        // plus i days.
        while (!day.isAfter(end)) {
            val workType = WorkManager.getShiftMonth(day.year, day.monthOfYear)?.getDay(day.dayOfMonth)?.dayWorkType
            // "#" keeps a day with no work locked empty.
            names.add(workType?.name ?: "#")
            // typeIds.add returns false for a type already seen, so each work type enters the JSON
            // once.
            if (workType != null && typeIds.add(workType.id)) {
                types.put(JSONObject().apply {
                    put("id", workType.id)
                    put("name", workType.name)
                    // The colours are stored as ARGB ints parsed from the type's colour strings.
                    put("text_color", Color.parseColor(workType.text_color))
                    put("shape_color", Color.parseColor(workType.shape_color))
                })
            }
            day = day.plusDays(1)
        }
        realm.executeTransaction {
            // An edited lock (originId > 0) keeps its id; any other lock takes the DAO's maxId.
            val id = if (originId > 0) originId else it.lockedWorkDao().maxId()
            it.copyToRealmOrUpdate(LockedWork(
                id = id,
                companyId = CompanyManager.company?.id ?: -1,
                companyName = CompanyManager.company?.name ?: "",
                lockedWorkString = names.joinToString(","),
                startDate = start.toDate(),
                endDate = end.toDate(),
                lockedWorkTypeJson = types.toString()
            ))
        }
        // Runs only after the transaction has committed, so any shift month built afterwards is
        // built with the lock already stored.
        WorkManager.removeAllShiftMonth()
        onDone()
    }

    override fun onCleared() {
        realm.close()
    }
}
