/*
 * A view model for a day-detail panel. For the selected date it publishes, through LiveData, the
 * shift assignment, whether the day is changed, delayed or locked, the worked minutes, the
 * holiday, the lunar day, the sticker, and the pay that falls due that day. setDay is the entry
 * point: it stores the date, reads the day from WorkManager's shift month, computes income with
 * updateDayIncome, and gathers the payouts from work types, OT types and salaries. The click
 * methods write edits for the selected date into Realm, and refreshWorkData rebuilds WorkManager's
 * data and publishes it again. Every click method reads localDate, so setDay must run first. One
 * Realm instance, opened at construction, serves every query and is closed in onCleared.
 */
package com.syvirio.todaywork.viewmodel

import android.app.Application
import android.graphics.Color
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.ShiftDay
import com.syvirio.todaywork.data.StickerImage
import com.syvirio.todaywork.data.asLiveData
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.CalendarExcept
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.DelayPattern
import com.syvirio.todaywork.data.realm.Holiday
import com.syvirio.todaywork.data.realm.LockedWork
import com.syvirio.todaywork.data.realm.LunarDay
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.Salary
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.WorkPay
import com.syvirio.todaywork.data.realm.dao.calendarExceptDao
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.salaryDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import event.EventItem
import io.realm.Realm
import io.realm.RealmResults
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.WorkTimeInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.IllegalFieldValueException
import org.json.JSONArray
import org.json.JSONObject
import repository.StickerRepository
import util.AppSettings
import ib.ColorResolverHolder
import util.dateTimeWeekToCalendarWeek
import util.toSplitArrayList

/**
 * Takes a StickerRepository only to load the day's sticker on the IO dispatcher; every other read
 * and write goes through the realm field on the calling thread.
 */
class SlidingViewModel(application: Application,
                       private val stickerRepository: StickerRepository) : BaseViewModel(application) {

    /**
     * Opened once when the view model is created and closed in onCleared. The live query results
     * below and every transaction in the class use it, so it must stay open while observers are
     * attached.
     */
    private val realm = Realm.getDefaultInstance()

    /**
     * Each private MutableLiveData below is written only inside this class and exposed read-only
     * through the getter that follows it.
     */
    private val holidayNameData = MutableLiveData<String?>()
    val holidayName: LiveData<String?>
        get() = holidayNameData

    private val lunarData = MutableLiveData<LunarDay?>()
    val lunar: LiveData<LunarDay?>
        get() = lunarData

    private val dayPayData = MutableLiveData<Double>()
    val dayPay: LiveData<Double>
        get() = dayPayData

    private val dayPayTypeData = MutableLiveData<ArrayList<EventItem>>()
    val dayPayType: LiveData<ArrayList<EventItem>>
        get() = dayPayTypeData

    private val otArrayData = MutableLiveData<ArrayList<ShiftDay.Ot>?>()
    val otArray: LiveData<ArrayList<ShiftDay.Ot>?>
        get() = otArrayData

    private val dayIncomeData = MutableLiveData<Double>()
    val dayIncome: LiveData<Double>
        get() = dayIncomeData

    private val stickerImageData = MutableLiveData<StickerImage?>()
    val stickerImage: LiveData<StickerImage?>
        get() = stickerImageData

    /**
     * Null whenever the day lacks a start or end time; see updateWorkTimeValue.
     */
    private val workTimeSource = MutableLiveData<WorkTimeInfo?>()
    val workTimeData: LiveData<WorkTimeInfo?>
        get() = workTimeSource

    private val localDateData = MutableLiveData<LocalDate?>()
    val localDate: LiveData<LocalDate?>
        get() = localDateData

    private val holidayData = MutableLiveData<Holiday?>()
    val holiday: LiveData<Holiday?>
        get() = holidayData

    private val workTypeData = MutableLiveData<WorkType?>()
    val originWorkType: LiveData<WorkType?>
        get() = workTypeData

    private val changedWorkTypeData = MutableLiveData<WorkType?>()
    val changeWorkType: LiveData<WorkType?>
        get() = changedWorkTypeData

    /**
     * Prefers the changed work type for the day and falls back to the original. It reads the
     * current LiveData values, so it reflects whatever setDay or refreshWorkData last published.
     */
    val selectWorkType: WorkType?
        get() = if(changeWorkType.value != null) changeWorkType.value else originWorkType.value

    private val delayData = MutableLiveData<Boolean?>()
    val isDelay: LiveData<Boolean?>
        get() = delayData

    private val lockData = MutableLiveData<Boolean?>()
    val isLock: LiveData<Boolean?>
        get() = lockData

    /**
     * Filtered by the current company's id, with -1 passed when no company is set.
     */
    val workTypeObservable: LiveRealmData<WorkType> =
            realm.workTypeDao().findWorkTypeLiveExceptHidden(CompanyManager.company?.id ?: -1)

    /**
     * Ordered by the "sort" field and loaded asynchronously; wrapped as LiveData so observers see
     * later changes to the table.
     */
    val vacationTypeObservable: LiveRealmData<VacationType> =
            realm.where(VacationType::class.java).sort("sort").findAllAsync().asLiveData()

    val calendarExcept: LiveRealmData<CalendarExcept> =
            realm.calendarExceptDao().findAllAsync().asLiveData()

    /**
     * Moves the selection by a signed number of days and publishes everything again through
     * setDay; for example, addDay(-1) on 2 March selects 1 March. Does nothing before a date is
     * set.
     */
    fun addDay(day: Int) {

        val localDay = localDate.value ?: return

        val cal = localDay.plusDays(day.toLong())

        setDay(cal)
    }

    /**
     * Replaces the work name for the selected date inside the LockedWork range that covers it. It
     * also adds the work type to the range's type JSON unless that exact id is already listed, and
     * onDone reports whether the async write succeeded. Returns without calling onDone when no
     * date is set or no locked range matches.
     */
    fun clickChangeLock(name: String, onDone: (succ: Boolean) -> Unit) {
        val localDay = localDate.value ?: return
        // Dates are stored at midnight UTC, so equality and range queries against startDate and
        // endDate only match in this form.
        val selectDate = localDay.atTime(0, 0, 0, 0).atZone(ZoneId.of("UTC"))

        val date = Date.from(selectDate.toInstant())
        // Matches either a closed range that contains the date, or an open-ended range (null
        // endDate) whose start is exactly this date.
        val lockedWork = realm.where(LockedWork::class.java)
                .beginGroup()
                .lessThanOrEqualTo("startDate", date)
                .greaterThanOrEqualTo("endDate", date)
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("startDate", date)
                .isNull("endDate")
                .endGroup()
                .findFirst()
                ?: return

        val id = lockedWork.id
        val start = DateTime(lockedWork.startDate)
        val end = DateTime(date)
        // The selected day's offset from the range start, used as the index into the
        // comma-separated work list; a range starting on the 3rd with the 5th selected gives index
        // 2.
        val days = Days.daysBetween(start.toLocalDate(),end.toLocalDate()).days
        // Looked up by name within the company. When it is null, only the name string in the list
        // changes and no type entry is added.
        val workType = realm.workTypeDao().findFirst(CompanyManager.company?.id ?: -1, name)

        // 변경된 근무 리스트
        val changedArray = lockedWork.lockedWorkString.toSplitArrayList(",")
        // Overwrites the entry at that offset with the new name; the list is joined with commas
        // again inside the transaction.
        changedArray[days] = name

        //추가된 근무 타입
        val changedTypeArray = JSONArray(lockedWork.lockedWorkTypeJson)
        // Set only when an entry with both the same name and the same id is already present; a
        // same-named entry with a different id does not count, so both are kept.
        var isExist = false

        for (i in 0 until changedTypeArray.length()) {
            val jsonObject = changedTypeArray[i] as JSONObject
            if(jsonObject.getString("name") == workType?.name) {
                //같은 이름의 근무의 색상이 다를 때 둘다 들어가야함
                if(workType!= null && jsonObject.getInt("id") == workType.id) {
                    isExist = true
                    break
                }
            }
        }

        if(!isExist && workType != null) {
            // Falls back to "#3c3c3c" for text and "#ffffff" for the shape when the work type
            // stores no colors.
            changedTypeArray.put(EventItem(workType.id, workType.name, Color.parseColor(workType.text_color ?: "#3c3c3c")
                    , Color.parseColor(workType.shape_color ?: "#ffffff")).getJsonObject())
        }

        // The record is fetched again by id inside the transaction, which runs on its own Realm
        // instance where the object read above can't be used. The success and error callbacks map
        // to onDone(true) and onDone(false).
        realm.executeTransactionAsync(
                { transactionRealm ->
                    val work = transactionRealm.where(LockedWork::class.java).equalTo("id", id).findFirst()
                    work?.lockedWorkString = changedArray.joinToString(",")
                    work?.lockedWorkTypeJson = changedTypeArray.toString()
                },
                { onDone(true) },
                { onDone(false) }
        )
    }

    /**
     * Handles three cases. With no change yet and a different name, it adds a ChangedWork to the
     * current schedule. With an existing change and a name equal to the original, it deletes the
     * change records for the date. With an existing change and any other name, it renames the
     * record. onDone(false) comes only when there is no change and the name equals the current
     * work.
     */
    fun clickChangeWork(name: String, onDone: (succ: Boolean) -> Unit) {
        val localDay = localDate.value ?: return
        val selectDate = localDay.atTime(0, 0, 0, 0).atZone(ZoneId.of("UTC"))

        // With no change present, selectWorkType equals the original type, so a record is added
        // only when the chosen name differs from the scheduled work.
        if (changeWorkType.value == null && selectWorkType?.name != name) {

            val changedWork = ChangedWork()
            val date = Date.from(selectDate.toInstant())
            changedWork.changedWorkTypeName = name
            changedWork.changedDate = date

            // Synchronous, so onDone(true) below runs after the write has committed.
            realm.executeTransaction { transactionRealm ->
                transactionRealm.workScheduleDao().findFirst(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)
                        ?.changedWorks?.add(transactionRealm.copyToRealm(changedWork))
            }

            onDone(true)
        } else {
            if (changeWorkType.value != null) {
                if (originWorkType.value?.name == name) {
                    // 원래 근무로 되돌리면 변경 기록을 지움
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.where(ChangedWork::class.java)
                                .equalTo("changedDate", Date.from(selectDate.toInstant()))
                                .findAll()
                                .deleteAllFromRealm()
                    }
                } else {
                    // Only the first change record for the date is renamed.
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.where(ChangedWork::class.java)
                                .equalTo("changedDate", Date.from(selectDate.toInstant()))
                                .findFirst()
                                ?.changedWorkTypeName = name
                    }
                }
                onDone(true)
            } else {
                onDone(false)
            }
        }
    }

    /**
     * Toggles a one-day delay at the selected date. It shifts every later changed work and every
     * "C"-type pre-work forward one day and records a DelayPattern. If the day is already delayed
     * and a pattern for exactly this date exists, it shifts them back and deletes the pattern.
     * Returns the delay state after the call, not a success flag.
     */
    fun clickDelay(): Boolean {
        val localDay = localDate.value ?: return false
        val selectDate = localDay.atTime(0, 0, 0, 0).atZone(ZoneId.of("UTC"))

        val date = Date.from(selectDate.toInstant())
        val scheduleWork = realm.workScheduleDao().findFirst(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)
                ?: return true

        // 선택된 날짜 이후 변경된 근무 + 예정된 근무
        val changedWorks = scheduleWork.changedWorks
                .where()
                .greaterThanOrEqualTo("changedDate", date)
                .findAll()

        // Only pre-works whose type contains "C" and whose target date is on or after the selected
        // date move along with the changed works.
        val changeWorkLists = scheduleWork.preWorks
                .where()
                .contains("type", "C")
                .greaterThanOrEqualTo("targetDate", date)
                .findAll()


        // The direction comes from the published isDelay value, so it is only as current as the
        // last setDay or refreshWorkData call.
        if(isDelay.value != true) {
            // 이후 근무를 하루씩 미루고 지연 기록을 남김
            realm.executeTransaction { transactionRealm ->
                changedWorks.forEach { it.changedDate = DateTime(it.changedDate, DateTimeZone.UTC).plusDays(1).toDate() }
                // Shifted in UTC so the stored midnight-UTC values stay at midnight; a changed
                // work at 10 May 00:00 UTC moves to 11 May 00:00 UTC.
                changeWorkLists.forEach { it.targetDate = DateTime(it.targetDate, DateTimeZone.UTC).plusDays(1).toDate() }

                // The pattern marks the selected date itself; the undo branch looks it up by this
                // exact date.
                val pattern = DelayPattern()
                pattern.date = date
                scheduleWork.delayedPatterns.add(transactionRealm.copyToRealm(pattern))
            }
            return true
        } else {
            val delayPattern = scheduleWork.delayedPatterns
                    .where()
                    .equalTo("date", date)
                    .findFirst()

            if (delayPattern != null) {
                // 미뤘던 근무를 되돌리고 지연 기록을 지움
                realm.executeTransaction {
                    // Reverses the forward shift with -1 day for every changed work and pre-work
                    // found on or after the selected date.
                    changedWorks.forEach { it.changedDate = DateTime(it.changedDate, DateTimeZone.UTC).plusDays(-1).toDate() }
                    changeWorkLists.forEach { it.targetDate = DateTime(it.targetDate, DateTimeZone.UTC).plusDays(-1).toDate() }

                    // Removed from the schedule's list before the object itself is deleted, so the
                    // list never refers to a deleted entry.
                    scheduleWork.delayedPatterns.remove(delayPattern)
                    delayPattern.deleteFromRealm()
                }
            }

            // Returns false both when the delay was undone and when no pattern for this date was
            // found.
            return false
        }
    }

    /**
     * Sums three sources due on the given day: salaries whose cycle and pay day match, the work
     * period's salary from WorkManager's shift month unless the day is excluded from pay, and each
     * OT entry's pay, subtracted when otPnType is 1. The total is published to dayIncome.
     */
    fun updateDayIncome(calendarDay: Date) {
        val dateTime = CalendarDay(calendarDay)
        // The same date moved to the 1st of its month; salaries are fetched for that month start.
        val monthLastDate = CalendarDay(calendarDay).apply {
            setDay(1)
        }

        val dateBaseDivision = SelectedDayHolder(monthLastDate)

        var dayIncome = 0.0
        val monthSalary: RealmResults<Salary> = realm.salaryDao().findAllInside(dateBaseDivision.date)
        monthSalary.forEach {
            try {
                // CalendarDay months count from 0, as the note in setDay says, so adding 1 gives
                // the 1-to-12 month that isCycle receives.
                if (!it.isCycle(dateTime.month + 1)) {
                    return@forEach
                }
                if (!it.isPayWeekDay) {

                    // Passes the day and the month's actual length, e.g. 28 for a non-leap
                    // February, to isPayDay.
                    if (!it.isPayDay(dateTime.day, dateTime.mCalendar.getActualMaximum(Calendar.DATE))) {
                        return@forEach
                    }

                    dayIncome += it.pay
                }
                else {
                    // Rebuilt as a Joda midnight in UTC so it can be compared for equality with
                    // the computed pay date.
                    val dateTime2 = DateTime(dateTime.year, dateTime.month + 1, dateTime.day, 0, 0, DateTimeZone.UTC)

                    val midATime = if (it.payday == -1) {
                        dateTime2.dayOfMonth().withMaximumValue()
                    } else {
                        // A payday beyond the month's length, such as 31 in a 30-day month, is
                        // clamped to the month's last day.
                        dateTime2.withDayOfMonth(minOf(it.payday, dateTime2.dayOfMonth().maximumValue))
                    }

                    // The pay date is moved back by getDayToWeekDay days, and the salary counts
                    // only if it lands on this day; payday 25 with an offset of 2 matches only the
                    // 23rd.
                    val nanoATime = midATime.plusDays(-it.getDayToWeekDay(midATime.toDate()))

                    if (dateTime2 != nanoATime) {
                        return@forEach
                    }

                    dayIncome += it.pay
                }

            } catch (e: IllegalFieldValueException) {
                // A date error in one salary is printed and that salary is skipped; the loop
                // carries on with the rest.
                e.printStackTrace()
            }
        }

        // Shift months are requested by 1-based month, and shift days are read by 0-based index,
        // hence month + 1 and day - 1.
        WorkManager.getShiftMonth(dateTime.year, dateTime.month + 1)?.let {
            it.shiftDays?.get(dateTime.day - 1)?.let { day ->
                day.dayWorkType?.let { dayWorkType ->
                    val workPeriod = dayWorkType.periods.firstOrNull { period ->
                        period.calStartDate <= day.date && day.date <= period.calEndDate
                    }
                    //해당 기간에 속한 workType
                    if (workPeriod != null && !day.isExceptCalPay) {

                        // Only the period whose calStartDate to calEndDate range contains the day
                        // supplies the salary.
                        val dayPay = workPeriod.calSalary()

                        dayIncome += dayPay
                    }
                }

                day.otArray.forEach { ot ->
                    val otTypeDao = realm.otTypeDao()
                    // Looked up by the entry's OT id; an entry whose OT type is no longer found
                    // adds nothing.
                    val otType = otTypeDao.findFirst(ot.otId)
                    if (otType != null) {
                        // The OT period is chosen by the month start, not by the day, so one
                        // period's rates apply to every OT in the month.
                        val otPeriod = otType.periods.where().lessThanOrEqualTo("startDate", dateBaseDivision.date)
                                .greaterThanOrEqualTo("endDate", dateBaseDivision.date).findFirst()

                        var otPayByPeriod = otTypeDao.calOTMinPay(otPeriod, ot.otMinute)
                        // otPnType 1 turns the amount into a deduction; if calOTMinPay yields
                        // 15.0, the income drops by 15.0.
                        if (ot.otPnType == 1) {
                            otPayByPeriod *= -1.0
                        }

                        dayIncome += otPayByPeriod
                    }
                }
            }
        }

        dayIncomeData.value = dayIncome
    }

    /**
     * Takes the start, end and reduce times from the Realm copy of the work type, using the period
     * that covers the date, then adds the net OT minutes and publishes through
     * updateWorkTimeValue. A null day or missing times lead to a null value.
     */
    fun updateWorkTime(day: ShiftDay?) {
        var changedWorkStartTime: Int? = null
        var changedWorkEndTime: Int? = null
        var changedReduceTime: Int? = null
        var changedOtMin = 0

        val workType = day?.dayWorkType

        if (day != null && workType != null) {
            val realmWorkType = realm.workTypeDao().findFirst(workType.id)

            if (realmWorkType != null) {

                val workPeriod = realmWorkType.periods.firstOrNull { period ->
                    period.calStartDate <= day.date && day.date <= period.calEndDate
                }

                // Days flagged isExceptCalTime keep null times, so the published value is null
                // even when OT minutes exist.
                if (!day.isExceptCalTime) {
                    val startEndTime = workPeriod?.startEndTime
                    changedWorkStartTime = startEndTime?.first
                    changedWorkEndTime = startEndTime?.second

                    changedReduceTime = workPeriod?.allReduceTime
                }
            } else {
                // Publishes null when the work type is no longer in Realm; the call after the loop
                // then publishes null again, because the times stay unset.
                updateWorkTimeValue(null, null, null, 0)
            }
        }

        // otPnType 0 adds minutes and any other value subtracts them; +90 and -30 net to 60.
        day?.otArray?.forEach {
            if (it.otPnType == 0) {
                changedOtMin += it.otMinute
            } else {
                changedOtMin -= it.otMinute
            }
        }

        updateWorkTimeValue(changedWorkStartTime, changedWorkEndTime,
                changedReduceTime, changedOtMin)
    }

    /**
     * Works in minutes of the day and wraps past midnight when the end is earlier than the start:
     * 1320 to 360 gives (1440 - 1320) + 360 = 480. reduceMin is then subtracted and otMin added.
     * Publishes null unless both times are given.
     */
    fun updateWorkTimeValue(startTime: Int?, endTime: Int?,
                            reduceMin: Int?, otMin: Int?) {
        workTimeSource.value = if(startTime != null && endTime != null) {
            var minute: Int = if (startTime < endTime) {
                endTime - startTime
            } else if(startTime > endTime) {
                (1440 - startTime) + endTime
            } else {
                // 시작과 끝이 같으면 하루 전체
                1440
            }

            if(reduceMin != null) {
                minute -= reduceMin
            }

            if(otMin != null) {
                minute += otMin
            }

            WorkTimeInfo(minute, startTime, endTime)
        } else {
            null
        }

    }

    /**
     * Closes the shared Realm that the live query fields were built on, so those results must not
     * be read after this.
     */
    override fun onCleared() {
        realm.close()

        super.onCleared()
    }

    /**
     * Resets WorkManager's pattern for the current company, drops every cached shift month, and
     * publishes again the selected day's work, delay, lock, work time, OT and income. Unlike
     * setDay, it leaves the holiday, pay chips, sticker and lunar values as they were.
     */
    fun refreshWorkData(localDate: LocalDate) {
        val company = CompanyManager.company
        if (company != null) {
            WorkManager.setWorkPattern(company)
        }

        // Cleared after setWorkPattern so the month read below is not one cached before the reset.
        WorkManager.removeAllShiftMonth()

        WorkManager.getShiftMonth(localDate.year, localDate.monthValue)?.let {
            val day = it.getDay(localDate.dayOfMonth)
            workTypeData.value = day?.workType
            changedWorkTypeData.value = day?.changedWorkType
            delayData.value = day?.isDelayDay
            lockData.value = day?.isLockDay

            updateWorkTime(day)

            otArrayData.value = day?.otArray

            // Income is recalculated only when the day exists; otherwise the previous dayIncome
            // stays.
            if(day != null)
                updateDayIncome(day.date)
        }
    }

    /**
     * Selects a day. It publishes the date, clears and reloads the sticker, finds a holiday
     * flagged is_holiday, and copies the shift day's state, then computes income. Next it collects
     * every work type, OT type and salary that pays out on this day into dayPay and the chips in
     * dayPayType. Last, it loads the lunar day when the country is "KR".
     */
    fun setDay(localDate: LocalDate) {
        localDateData.value = localDate

        val dateTime = localDate.atTime(0, 0, 0, 0).atZone(ZoneId.of("UTC"))

        val date = Date.from(dateTime.toInstant())
        val calendarDay = CalendarDay(date)

        // Cleared first so the previous day's sticker isn't shown while the IO load runs.
        stickerImageData.value = null

        setStickerImage(Date.from(dateTime.toInstant()))

        holidayData.value = realm.holidayDao().query()
                .equalTo("date", Date.from(dateTime.toInstant()))
                .equalTo("is_holiday", true).findFirst()

        WorkManager.getShiftMonth(localDate.year, localDate.monthValue)?.let {
            val day = it.getDay(localDate.dayOfMonth)
            workTypeData.value = day?.workType
            changedWorkTypeData.value = day?.changedWorkType
            delayData.value = day?.isDelayDay
            lockData.value = day?.isLockDay
            holidayNameData.value = day?.holidayName

            updateWorkTime(day)
            otArrayData.value = day?.otArray
        }

        // Runs even when no shift month is available, since salaries alone can produce income.
        updateDayIncome(calendarDay.date)
        //지급인 할증 처리

        //기본급
        val payArray: ArrayList<WorkType> = ArrayList()

        //OT 할증
        val otPayArray: ArrayList<OTType> = ArrayList()

        // Salaries that pay out on this day; when it is not empty, the "PAY" chip is added.
        val salaryPayArray: ArrayList<Salary> = ArrayList()

        // CalendarDay months are 0-based and Joda months are 1-based, hence month + 1.
        val dateTime2 = DateTime(calendarDay.year, calendarDay.month + 1, calendarDay.day, 0, 0, DateTimeZone.UTC)
        //주휴 및 기본 급여
        var dayPay = 0.0
        //type to salary
        val typeDao = realm.workTypeDao()
        // calWorkPay's result is keyed by work type id. Each entry is added only when the type's
        // period that contains this date says today is a pay day.
        val typeMap: SparseArray<WorkPay> = typeDao.calWorkPay(typeDao.findAll(CompanyManager.company?.id ?: -1), dateTime2.year, dateTime2.monthOfYear, dateTime2.dayOfMonth)

        typeMap.forEach { t: Int, u: WorkPay ->

            val workType = typeDao.findFirst(t)

            workType?.let { wt ->
                wt.periods.where().lessThanOrEqualTo("calStartDate", dateTime2.toDate())
                        .greaterThanOrEqualTo("calEndDate", dateTime2.toDate()).findFirst()?.let { period ->
                            when (period.type) {
                                // 월 지급
                                0 -> {
                                    try {
                                        var isDay = false

                                        // Weekday rule: start from payDay, or the month's last day
                                        // when payDay is -1, capped at the month's length; step
                                        // back by getDayToWeekDay days; pay only if the result
                                        // equals this date.
                                        if (period.isPayWeekDay) {
                                            //CalendarDay는 0 ~ 11 값을 가진다 0 : 1월
                                            val dateTime = DateTime(calendarDay.year, calendarDay.month + 1, calendarDay.day, 0, 0, DateTimeZone.UTC)

                                            val midATime = if (period.payDay == -1) {
                                                dateTime.dayOfMonth().withMaximumValue()
                                            } else {
                                                dateTime.withDayOfMonth(minOf(period.payDay, dateTime.dayOfMonth().maximumValue))
                                            }

                                            val nanoATime = midATime.plusDays(-period.getDayToWeekDay(midATime.toDate()))

                                            isDay = dateTime == nanoATime

                                        } else {
                                            // Plain monthly rule, decided by isPayDay with the day
                                            // and the month's actual length.
                                            isDay = period.isPayDay(calendarDay.day, calendarDay.mCalendar.getActualMaximum(Calendar.DATE))
                                        }

                                        if (isDay) {
                                            // The entry's day pay and its pay are both added when
                                            // the rule matches.
                                            dayPay += u.dayPay
                                            dayPay += u.pay

                                            // Each work type gets one chip, however many of its
                                            // rules match.
                                            if (!payArray.contains(workType)) {
                                                payArray.add(workType)
                                            }
                                        }
                                    } catch (e: IllegalFieldValueException) {
                                        e.printStackTrace()
                                    }
                                }
                                // 주 지급
                                1 ->
                                    if (calendarDay.dayOfWeek == period.payDay) {
                                        // Weekly rule: pays whenever the day of week equals
                                        // payDay.
                                        dayPay += u.dayPay
                                        dayPay += u.pay

                                        if (!payArray.contains(workType)) {
                                            payArray.add(workType)
                                        }
                                    }
                                // 격주 지급
                                2 -> {

                                    // Biweekly rule: the anchor is the first day after
                                    // weekStartDate whose weekday matches payDay, and pay falls on
                                    // days a multiple of 14 days from it. With an anchor on the
                                    // 2nd, it pays on the 16th and 30th. Without weekStartDate,
                                    // nothing is paid.
                                    period.weekStartDate?.let { weekStartDate ->
                                        val startDay = DateTime(weekStartDate)

                                        var localDateTime = DateTime(startDay.year, startDay.monthOfYear, startDay.dayOfMonth, 0, 0, DateTimeZone.UTC)

                                        // The do-while always advances at least one day, so a
                                        // weekStartDate already on payDay anchors to the same
                                        // weekday a week later. The Joda weekday is mapped with
                                        // dateTimeWeekToCalendarWeek before it is compared with
                                        // payDay.
                                        do {
                                            localDateTime = localDateTime.plusDays(1)

                                        } while (period.payDay != dateTimeWeekToCalendarWeek(localDateTime.dayOfWeek))

                                        val calendarDate = DateTime(calendarDay.year, calendarDay.month + 1, calendarDay.day, 0, 0, DateTimeZone.UTC)
                                        val days = Days.daysBetween(localDateTime.toLocalDate(), calendarDate.toLocalDate()).days

                                        // Kotlin's % keeps the sign, so -14 % 14 is 0 and dates
                                        // before the anchor on the same two-week cycle match as
                                        // well.
                                        if (calendarDay.dayOfWeek == period.payDay && days % 14 == 0) {
                                            dayPay += u.dayPay
                                            dayPay += u.pay

                                            if (!payArray.contains(workType)) {
                                                payArray.add(workType)
                                            }
                                        }
                                    }//weekStartDate

                                }
                                // 3: 1일·15일, 4: 15일·말일
                                3, 4 -> {
                                    // Type 3 pays on the 1st and 15th. Type 4 pays on the 15th and
                                    // on the month's actual last day, e.g. the 29th in a leap-year
                                    // February.
                                    var isDay = (period.type == 3 && (calendarDay.day == 1 || calendarDay.day == 15)
                                            || period.type != 3 && (calendarDay.day == 15 || calendarDay.day == calendarDay.mCalendar.getActualMaximum(Calendar.DATE)))

                                    if (isDay) {
                                        dayPay += u.dayPay
                                        dayPay += u.pay

                                        if (!payArray.contains(workType)) {
                                            payArray.add(workType)
                                        }
                                    }
                                }
                            }
                        }//workTypePeriod findFirst
            }

        }

        val otDao = realm.otTypeDao()
        // calOTPay's result is keyed by OT type id, with an Int amount that is passed to
        // calOTMinPay for the matching period.
        val oTypeMap = otDao.calOTPay(otDao.findAll(), dateTime2.year, dateTime2.monthOfYear)
        oTypeMap.forEach { t: Int, u: Int ->
            val otType = otDao.findFirst(t)

            if (otType != null) {

                otType.periods.where().lessThanOrEqualTo("startDate", dateTime2.toDate())
                        .greaterThanOrEqualTo("endDate", dateTime2.toDate()).findFirst()?.let {

                            try {
                                var isDay = false

                                if (!it.isPayWeekDay) {
                                    isDay = it.isPayDay(calendarDay.day, calendarDay.mCalendar.getActualMaximum(Calendar.DATE))
                                } else {
                                    val dateTime = DateTime(calendarDay.year, calendarDay.month + 1, calendarDay.day, 0, 0, DateTimeZone.UTC)

                                    // Unlike the salary paths, a payDay past the month's end is
                                    // caught as IllegalFieldValueException and replaced by the
                                    // last day; payDay 31 in April becomes 30 April.
                                    val midATime = try {
                                        if (it.payDay == -1) {
                                            dateTime.dayOfMonth().withMaximumValue()
                                        } else {
                                            dateTime.withDayOfMonth(it.payDay)
                                        }
                                    } catch (e: IllegalFieldValueException) {
                                        dateTime.dayOfMonth().withMaximumValue()
                                    }


                                    val nanoATime = midATime.plusDays(-it.getDayToWeekDay(midATime.toDate()))

                                    isDay = dateTime == nanoATime
                                }

                                if (isDay) {
                                    val dayPayByOt = otDao.calOTMinPay(it, u)
                                    dayPay += dayPayByOt

                                    if (!otPayArray.contains(otType)) {
                                        otPayArray.add(otType)
                                    }
                                }
                            } catch (e: IllegalFieldValueException) {
                                e.printStackTrace()
                            }
                        }
            }
        }

        //MonthPay
        val monthBaseDivision = dateTime2.withDayOfMonth(1)
        // Salaries are looked up by the month start, as in updateDayIncome.
        val dateBaseDivision = monthBaseDivision.toDate()

        val monthSalary: RealmResults<Salary> = realm.salaryDao().findAllInside(dateBaseDivision)

        salaryPayArray.addAll(monthSalary.filter {

            var isDay = false

            // Uses the 1-based Joda month of the month start, the same number updateDayIncome gets
            // from CalendarDay month + 1.
            if (it.isCycle(monthBaseDivision.monthOfYear)) {
                if (!it.isPayWeekDay) {
                    isDay = it.isPayDay(calendarDay.day, calendarDay.mCalendar.getActualMaximum(Calendar.DATE))
                } else {
                    val dateTime = DateTime(calendarDay.year, calendarDay.month + 1, calendarDay.day, 0, 0, DateTimeZone.UTC)

                    val midATime = if (it.payday == -1) {
                        dateTime.dayOfMonth().withMaximumValue()
                    } else {
                        // A payday beyond the month's length is capped at its last day, giving the
                        // same result as minOf in updateDayIncome.
                        if (it.payday <= dateTime.dayOfMonth().maximumValue) {
                            dateTime.withDayOfMonth(it.payday)
                        } else {
                            dateTime.dayOfMonth().withMaximumValue()
                        }
                    }


                    val nanoATime = midATime.plusDays(-it.getDayToWeekDay(midATime.toDate()))

                    isDay = dateTime == nanoATime
                }
            }//Cycle

            isDay
        })

        // Starts from the work and OT pay gathered above and adds each matching salary's pay; the
        // total is published as dayPay.
        val monthPay = salaryPayArray.fold(dayPay) { acc, it -> acc + it.pay }

        //기본 급여
        val eventList: ArrayList<EventItem> = ArrayList()
        // One chip per paying work type, using its stored colors with the same fallbacks as
        // clickChangeLock; every chip built here has id -1.
        for (wt in payArray) {
            val workName = wt.name
            val textColor = Color.parseColor(wt.text_color ?: "#3c3c3c")
            val shapeColor = Color.parseColor(wt.shape_color ?: "#ffffff")

            val event = EventItem(-1, workName, textColor, shapeColor)
            eventList.add(event)
        }

        //OT
        for (ot in otPayArray) {
            // OT chips use the OT color for the shape and a text color derived from it by
            // ColorResolverHolder.
            val textColor = ColorResolverHolder.getEventTextColor(ot.otColor)
            val shapeColor = ot.otColor

            val event = EventItem(-1, "OT", textColor, shapeColor)
            eventList.add(event)
        }

        // A single "PAY" chip stands for every matching salary. The parsed "#73a550" goes in the
        // shape position and the color derived from it goes in the text position, the same pairing
        // as the OT chips.
        if (salaryPayArray.isNotEmpty()) {
            val salaryShape = "#73a550"
            val textColor = Color.parseColor(salaryShape)
            val shapeColor = ColorResolverHolder.getEventTextColor(textColor)

            val event = EventItem(-1, "PAY", shapeColor, textColor)
            eventList.add(event)
        }

        dayPayData.value = monthPay

        dayPayTypeData.value = eventList

        // Lunar days are read only when AppSettings.country is "KR"; otherwise the value is
        // cleared.
        val isKorea = AppSettings.country == "KR"

        if (isKorea) {
            lunarData.value = realm.where(LunarDay::class.java).equalTo("date", SelectedDayHolder(calendarDay).date).findFirst()
        } else {
            lunarData.value = null
        }
    }

    /**
     * Loads on the IO dispatcher and uses postValue because setValue is only allowed on the main
     * thread. It runs in viewModelScope, so the load is cancelled when the view model is cleared.
     */
    fun setStickerImage(date: Date) {
        viewModelScope.launch(Dispatchers.IO) {
            stickerImageData.postValue(stickerRepository.getStickerImage(date))
        }
    }

    /**
     * Sets the sticker directly on the calling thread, without a repository read.
     */
    fun setStickerImage(image: StickerImage?) {
        stickerImageData.value = image
    }
}
