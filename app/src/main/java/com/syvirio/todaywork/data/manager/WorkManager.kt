/*
 * Builds per-day shift data for calendar months from Realm records, writes synced company data
 * into Realm, and resolves a co-worker group's work type for one day. setWorkPattern turns the
 * selected WorkSchedule into the shared workPattern, and getShiftMonth then runs makeShiftMonth,
 * which calls makeShiftDay for each day. The widget and alarm builders follow the same path, but
 * they read ids from shared preferences and build their own pattern. Cached months are dropped
 * only by the remove functions, so after setWithCompany changes data, callers clear the cache to
 * see it.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData
import androidx.startup.AppInitializer

import calendar.CalendarDay
import calendar.SelectedDayHolder as SimpleDay

import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.ChangedWorkTemp
import com.syvirio.todaywork.data.CoWorkPattern
import com.syvirio.todaywork.data.ShiftDay
import com.syvirio.todaywork.data.ShiftMonth
import com.syvirio.todaywork.data.WorkPattern
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import com.syvirio.todaywork.data.realm.ChangedWork
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.data.realm.DelayPattern
import com.syvirio.todaywork.data.realm.OTData
import com.syvirio.todaywork.data.realm.Pattern
import com.syvirio.todaywork.data.realm.PreWork
import com.syvirio.todaywork.data.realm.WorkCondition
import com.syvirio.todaywork.data.realm.WorkSchedule
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.data.realm.dao.lockedWorkDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao
import com.syvirio.todaywork.data.realm.dao.patternDao
import com.syvirio.todaywork.data.realm.dao.vacationDataDao
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import com.syvirio.todaywork.data.realm.dao.workTypePeriodDao
import com.syvirio.todaywork.util.initializer.RealmInitializer

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import option.WeekDayOption

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ib.ColorResolverHolder as ColorUtil
import util.StringUtil
import util.dateTimeWeekToCalendarWeek
import util.toBarString
import util.toSplitArrayList
import util.toUTC

object WorkManager {
    /**
     * Months for the main calendar, keyed by the date of CalendarDay(year, month, 1).
     * getShiftMonth fills it and getShiftMonthOrTemp reads it. Entries stay until
     * removeAllShiftMonth, so later changes to Realm data or to workPattern are not seen until the
     * map is cleared.
     */
    private val monthHashMap: HashMap<Date, ShiftMonth> = HashMap<Date, ShiftMonth>()
    /**
     * Widget months, under the same first-day key. A failed build stores null here. Because
     * getShiftMonthForWidget tests for null, that month is rebuilt on the next request instead of
     * staying empty.
     */
    private val monthHashMapForWidget: HashMap<Date, ShiftMonth?> = HashMap<Date, ShiftMonth?>()
    private val monthHashMapForAlarm: HashMap<Date, ShiftMonth> = HashMap<Date, ShiftMonth>()
    /**
     * Set by setWorkPattern and read by makeShiftMonth. It stays null until a schedule is found
     * for the current company and group (and is null again after the data reset).
     */
    var workPattern: WorkPattern? = null
    /**
     * Visibility of the backup button, set only through setBackupButtonVisible. That function
     * assigns value directly, so the call has to be made on the main thread.
     */
    val isVisibleBackupButton = MutableLiveData<Boolean>()
    /**
     * Work types of co-worker companies, matched by company and name in getCoWorkTypeV2 and
     * getCoWorkTypeV3. While this list is empty, those methods skip every co-worker lookup. They
     * can then return only lock results, the delay marker, a holiday-condition type found in the
     * local Realm, or null.
     */
    var coWorkTypes: ArrayList<WorkTypeG> = ArrayList()

    var coWorkPeriods: ArrayList<WorkTypePeriodDto> = ArrayList()

    var coWorkTimes: ArrayList<WorkTimeDto> = ArrayList()

    fun removeAlarmShiftMonth() {
        monthHashMapForAlarm.clear()
    }
    /**
     * When ConfigManager.isVisibleBackUp is off, the button is forced hidden and the stored
     * preference is left as it was. Otherwise the value goes both to the LiveData and to the
     * common_is_show_backup_button preference. A null context skips only the preference write.
     */
    fun setBackupButtonVisible(context: Context?, isVisible: Boolean) {

        if (ConfigManager.isVisibleBackUp) {
            isVisibleBackupButton.value = isVisible

            // commit() writes synchronously, so the saved flag is on disk before this call
            // returns.
            context?.getSharedPreferences("common", Context.MODE_PRIVATE)?.edit()
                ?.putBoolean("common_is_show_backup_button", isVisible)?.commit()
        } else {
            isVisibleBackupButton.value = false
        }
    }

    // 지연일을 반영해 패턴 시작일과 종료일이 더 이상 바뀌지 않을 때까지 다시 계산
    private fun calPatternDate(
        startDate: Date, patternSize: Int, delayPattern: List<Date>
    ): Pair<DateTime, DateTime> {
        // Fixed-point search for the start. It counts the delay dates on or before the current
        // start, moves the start that many days past startDate, and repeats until the count stops
        // changing. The count can only grow and is capped by the list size, so the loop ends.
        // Example: start on day 1 with delays on days 1 and 2. The count is 1 (start day 2), then
        // 2 (start day 3), then 2 again, so the pattern starts on day 3.
        var startPatternDay = DateTime(startDate)

        var delayDay1 = delayPattern.filter { it <= startPatternDay.toDate() }.size
        startPatternDay = startPatternDay.plusDays(delayDay1)
        while (delayDay1 != delayPattern.filter { it <= startPatternDay.toDate() }.size) {
            delayDay1 = delayPattern.filter { it <= startPatternDay.toDate() }.size
            startPatternDay = DateTime(startDate).plusDays(delayDay1)
        }

        // Same search for the end. The last day is start + patternSize - 1, plus one day for each
        // delay inside the closed range from start to end, recounted until stable. Example: start
        // day 3, size 4 and a delay on day 5 give an end of day 7. The range to day 7 still holds
        // one delay, so the end stays.
        var delayDay2 = delayPattern.filter { it <= DateTime(startPatternDay).plusDays(patternSize - 1).toDate() && it >= startPatternDay.toDate() }.size
        var endPatternDay = DateTime(startPatternDay).plusDays(patternSize - 1).plusDays(delayDay2)
        while (delayDay2 != delayPattern.filter { it <= endPatternDay.toDate() && it >= startPatternDay.toDate() }.size) {
            delayDay2 = delayPattern.filter { it <= endPatternDay.toDate() && it >= startPatternDay.toDate() }.size
            endPatternDay = DateTime(startPatternDay).plusDays(patternSize - 1).plusDays(delayDay2)
        }

        // withZone keeps the instant and changes only the zone, so callers compare these results
        // with UTC-zoned day values.
        return Pair(
            startPatternDay.withZone(DateTimeZone.UTC),
            endPatternDay.withZone(DateTimeZone.UTC),
        )
    }

    /**
     * Adapter for co-worker change rows: only their target_date values are used as delay dates.
     */
    fun getPatternDateChangedWorkTemp(
        startDate: Date, patternSize: Int, delayPattern: List<ChangedWorkTemp>
    ): Pair<DateTime, DateTime> {
        return calPatternDate(startDate, patternSize, delayPattern.map { it.target_date })
    }

    fun getPatternDateListDate(
        startDate: Date, patternSize: Int, delayPattern: List<Date>
    ): Pair<DateTime, DateTime> {
        return calPatternDate(startDate, patternSize, delayPattern)
    }

    /**
     * Whole days between two millisecond instants, truncated toward zero. For example, 36 hours
     * gives 1 and minus 36 hours gives -1.
     */
    private fun daysBetween(start: Long, end: Long): Long {
        return TimeUnit.MILLISECONDS.toDays(end - start)
    }

    /**
     * Flattens a schedule's own changes into ChangeWorkG rows with id -1. Changed works become
     * type C with their type name, delay dates become type D with an empty name, and pre-works
     * keep their stored type and name. Rows come out in that order, with dates formatted by
     * StringUtil.dateFormat. Any null list is skipped.
     */
    private fun getCoWorkChangedWork(
        changedWorks: RealmList<ChangedWork>?,
        delayPatterns: RealmList<DelayPattern>?,
        preWorks: RealmList<PreWork>?
    ):ArrayList<ChangeWorkG> {
        val resultWorks = ArrayList<ChangeWorkG>()
        changedWorks?.forEach {
            val date = SimpleDay(it.changedDate).getDate()
            resultWorks.add(
                ChangeWorkG(
                    -1,
                    "C",
                    StringUtil.dateFormat.format(date),
                    it.changedWorkTypeName
                )
            )
        }

        delayPatterns?.forEach {
            val date = SimpleDay(it.date).getDate()
            resultWorks.add(
                ChangeWorkG(
                    -1,
                    "D",
                    StringUtil.dateFormat.format(date),
                    ""
                )
            )
        }

        preWorks?.forEach {
            val date = SimpleDay(it.targetDate).getDate()
            resultWorks.add(
                ChangeWorkG(
                    -1,
                    it.type,
                    StringUtil.dateFormat.format(date),
                    it.changeWorkType
                )
            )
        }

        return resultWorks
    }

    /**
     * First WorkType with this exact name in the given company, or null. The result is a managed
     * object, so callers pass it through copyFromRealm before storing it in a ShiftDay.
     */
    private fun getWorkTypeFromName(
        realm: Realm,
        typeName: String,
        companyId: Int
    ): WorkType? = realm.where(WorkType::class.java).equalTo("name", typeName).equalTo("company", companyId).findFirst()

    /**
     * Resolves one day's shift. A lock record takes priority and ends the lookup when it applies.
     * A changed work only fills changedWorkType, and the pattern is still applied afterwards. The
     * pattern path handles delay dates, the position in the repeating list, pre-work overrides,
     * placeholder names and holiday conditions, and it returns early in each case that settles the
     * day. Any field that is not assigned keeps the ShiftDay default.
     */
    private fun makeShiftDay(
        realm: Realm,
        workPattern: WorkPattern?,
        workSchedule: WorkSchedule?,
        day: SimpleDay,
        workConditions: RealmResults<WorkCondition>
    ):ShiftDay {
        val shiftDay = ShiftDay()

        // These lookups use exact equality with day.getDate(), so a stored date matches only if it
        // holds the same instant that SimpleDay produces for that day.
        val changedWork = workSchedule?.changedWorks?.where()?.equalTo("changedDate", day.getDate())?.findFirst()
        // contains matches any type with a C in it, so a CD entry on the same date is picked up
        // here as well.
        val preWork = workSchedule?.preWorks?.where()?.equalTo("targetDate", day.getDate())?.contains("type", "C")?.findFirst()
        var isHoliday = realm.holidayDao().query().equalTo("is_holiday", true).equalTo("date", day.getDate()).findFirst() != null
        // A condition applies in two cases. In the first, it is marked for holidays, the day is a
        // holiday and holidays are enabled. In the second, its weekDay bit mask shares a bit with
        // this weekday's option; the infix and binds before the != test.
        val workHolidayCondition = arrayListOf<WorkCondition>().apply {
            workConditions.forEach {
                if ((it.isHoliday && isHoliday && ConfigManager.isUseHoliday) || WeekDayOption.weekDayToOption(day.getDayOfWeek()) and it.weekDay != 0) {
                    this.add(it)
                }
            }
        }

        val lockedWorks = realm.lockedWorkDao().findFirst(day)
        if (lockedWorks != null) {
            // lockedWorkString holds one name per day, counted from startDate, so the index is the
            // whole-day offset. For example, a lock that starts two days before this day reads its
            // third name.
            val lockedWorkNames = lockedWorks.lockedWorkString.split(",")

            val daysBetween = daysBetween(lockedWorks.startDate.time, day.getDate().time)
            try {
                val index = daysBetween.toInt()
                val lockedWorkTypeJArray =
                    JSONArray(lockedWorks.lockedWorkTypeJson)
                // A # entry, or an offset past the end of the list, marks the day as locked with
                // no work type.
                if (lockedWorkNames.size > index && lockedWorkNames[index] != "#") {
                    val size = lockedWorkTypeJArray.length()
                    for (i in 0 until size) {
                        // Each element is an object with an id, a name and integer colors. The
                        // first element whose name matches builds an unmanaged WorkType, with its
                        // colors converted by ColorUtil. When no element matches, isLockDay stays
                        // false and the pattern logic below still runs.
                        val workType = lockedWorkTypeJArray.get(i) as JSONObject
                        try {
                            if (workType.getString("name") == lockedWorkNames[index]) {
                                shiftDay.workType = WorkType().apply {
                                    this.id = workType.getInt("id")
                                    this.name = workType.getString("name")

                                    this.text_color = ColorUtil.getColorString(workType.getInt("text_color"))
                                    this.shape_color = ColorUtil.getColorString(workType.getInt("shape_color"))
                                }
                                shiftDay.isLockDay = true
                                shiftDay.lockDayId = lockedWorks.id
                                break
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    shiftDay.workType = null
                    shiftDay.isLockDay = true
                    shiftDay.lockDayId = lockedWorks.id
                }
            } catch (e: JSONException) {
                e.printStackTrace()

                shiftDay.workType = null
                shiftDay.isLockDay = true
                shiftDay.lockDayId = lockedWorks.id
            }

        } else if (changedWork != null) {
            // workSchedule is non-null here because changedWork was read from it. A name that is
            // not a work type still shows, with fixed default colors and no id from Realm.
            val changedWorkType =
                getWorkTypeFromName(
                    realm,
                    changedWork.changedWorkTypeName,
                    workSchedule!!.company_id
                )
            if (changedWorkType != null)
                shiftDay.changedWorkType = realm.copyFromRealm(changedWorkType)
            else
                shiftDay.changedWorkType = WorkType(
                    name = changedWork.changedWorkTypeName,
                    text_color = "#3c3c3c",
                    shape_color = "#ffffff"
                )

        }

        // Pattern logic runs only for unlocked days. This includes a day with a lock record whose
        // JSON had no matching name.
        if (!shiftDay.isLockDay) {
            workPattern?.let { wrkP ->
                val cal = DateTime(day.getDate()).withZone(DateTimeZone.UTC)

                //미리 조회가 없지만 Delay값이 설정된 경우 확인
                wrkP.delayPattern.firstOrNull { it == cal.toDate()}?.let {
                    shiftDay.workType = null
                    shiftDay.patternNum = -1
                    shiftDay.isDelayDay = true
                    return shiftDay
                }

                // Start and end come from calPatternDate, using every delay date of the pattern.
                val patternDates = getPatternDateListDate(
                    wrkP.startDate,
                    wrkP.pattern.size,
                    wrkP.delayPattern
                )
                val startPatternDate = patternDates.first
                val endPatternDate = patternDates.second

                // Delays after the start push later days forward. Delays before the start matter
                // only for days before it.
                val beforeDelayPattern = wrkP.delayPattern.filter { it > startPatternDate.toDate() }
                val afterDelayPattern = wrkP.delayPattern.filter { it < startPatternDate.toDate() }

                val checkDate =
                    (cal >= startPatternDate && cal <= endPatternDate)



                // A fixed-period schedule (isPattern false) fills only the days between start and
                // end. A repeating schedule fills every day, including days before the start.
                if (!wrkP.isPattern && checkDate
                    || wrkP.isPattern
                ) {
                    if (wrkP.pattern.size != 0) {
                        // Raw day offset from the pattern start, negative for earlier days, before
                        // the delay corrections below.
                        var distance = Days.daysBetween(
                            startPatternDate.toLocalDate(),
                            cal.toLocalDate()
                        ).days

                        if (distance >= 0) {
                            // Each delay strictly before this day pauses the pattern for one day,
                            // so the offset drops by one. Example: start day 3, a delay on day 5
                            // and this day 7 turn an offset of 4 into 3. A day that is itself such
                            // a delay takes the pre-work type when one exists. Otherwise it
                            // becomes an empty delay day with patternNum 0.
                            for (delDelayDate in beforeDelayPattern) {
                                if (cal.toDate() == delDelayDate) {
                                    if (preWork != null) {
                                        val workType =
                                            getWorkTypeFromName(
                                                realm,
                                                preWork.changeWorkType,
                                                workSchedule!!.company_id
                                            )

                                        if (workType != null) {
                                            shiftDay.workType = realm.copyFromRealm(workType)
                                            shiftDay.isDelayDay = true
                                        }
                                    } else {
                                        shiftDay.workType = null
                                        shiftDay.patternNum = 0
                                        shiftDay.isDelayDay = true
                                    }

                                    return shiftDay
                                }

                                distance = if (cal.toDate() > delDelayDate) distance-1 else distance
                            }
                        } else {
                            // For days before the start, each delay that lies between this day and
                            // the start gives back one day. Example: start day 10, a delay on day
                            // 8 and this day 5 turn an offset of -5 into -4.
                            for (delDelayDate in afterDelayPattern) {
                                distance = if (cal.toDate() < delDelayDate) distance+1 else distance
                            }
                        }

                        // Pre-works whose type contains D are applied only for repeating patterns.
                        // On a matching date, D gives an empty non-delay day, CD gives the
                        // same-day C pre-work type (or an empty day when there is no C pre-work),
                        // and any other D type returns the day as it stands. Each earlier entry
                        // that does not match lowers the offset by one, as a delay does.
                        if (wrkP.isPattern && workSchedule != null) {
                            val delayDates = workSchedule.preWorks

                            delayDates?.where()?.contains("type", "D")?.findAll()?.forEach {
                                if (cal.toDate() == it.targetDate) {

                                    when (it.type) {
                                        "D" -> {
                                            shiftDay.workType = null
                                            shiftDay.patternNum = 0
                                            shiftDay.isDelayDay = false

                                            return shiftDay
                                        }
                                        "CD" -> {
                                            if (preWork != null) {
                                                val workType = getWorkTypeFromName(realm, preWork.changeWorkType, workSchedule.company_id)

                                                if (workType != null) {
                                                    shiftDay.workType = realm.copyFromRealm(workType)
                                                    shiftDay.patternNum = 0
                                                    shiftDay.isDelayDay = false
                                                }
                                            } else {
                                                shiftDay.workType = null
                                                shiftDay.patternNum = 0
                                                shiftDay.isDelayDay = false
                                            }

                                            return shiftDay
                                        }
                                        else -> {}
                                    }

                                    return shiftDay
                                }

                                distance = if (day.getDate() > it.targetDate) distance-1 else distance
                            }
                        }

                        // Maps the offset into the range 0 to size - 1. Negative case with size 4:
                        // an offset of -5 gives -5 + 4 + 4 = 3, and an offset of -4 gives 0 + 4 =
                        // 4, which the last step turns into 0. Positive offsets use the plain
                        // remainder.
                        val index = (if (distance < 0) {
                            (distance + (Math.abs(distance) / wrkP.pattern.size) * wrkP.pattern.size) + wrkP.pattern.size
                        } else {
                            distance % wrkP.pattern.size
                        }).let {
                            if (it == wrkP.pattern.size) 0 else it
                        }

                        // A same-day C pre-work replaces the pattern type. If its name is not a
                        // work type of the company, nothing is assigned.
                        if (preWork != null) {
                            val workType =
                                getWorkTypeFromName(
                                    realm,
                                    preWork.changeWorkType,
                                    workSchedule!!.company_id
                                )

                            if (workType != null) {
                                shiftDay.workType = realm.copyFromRealm(workType)
                            }
                        } else {
                            // # is the name of the placeholder that makeWorkPattern and
                            // setWorkPattern insert for unknown names, so those positions become
                            // empty days. @ gives an empty day flagged as a delay.
                            if (wrkP.pattern[index].name == "#") {
                                shiftDay.workType = null
                                shiftDay.patternNum = -1
                                shiftDay.isDelayDay = false
                            } else if (wrkP.pattern[index].name == "@"){
                                shiftDay.workType = null
                                shiftDay.patternNum = -1
                                shiftDay.isDelayDay = true
                            } else {
                                // The first applicable condition whose comma-separated
                                // fromWorkType lists this pattern name swaps in its toWorkType.
                                // That type is looked up in the schedule's company, or in company
                                // 0 when there is no schedule. If the type is missing, the pattern
                                // type is kept. Either way, patternNum ends as -1 because of the
                                // assignments after the inner branch.
                                if (workHolidayCondition.isNotEmpty()) {
                                    val holiday = workHolidayCondition.find { it.fromWorkType.toSplitArrayList(",").contains(wrkP.pattern[index].name)}
                                    if (holiday != null) {
                                        val toWorkType = getWorkTypeFromName(realm, holiday.toWorkType, workSchedule?.company_id ?: 0)
                                        if (toWorkType != null) {
                                            shiftDay.workType = realm.copyFromRealm(toWorkType)
                                        } else {
                                            shiftDay.workType = wrkP.pattern[index]
                                            shiftDay.patternNum = index
                                            shiftDay.isDelayDay = false
                                        }
                                        shiftDay.patternNum = -1
                                        shiftDay.isDelayDay = false
                                    } else {
                                        shiftDay.workType = wrkP.pattern[index]
                                        shiftDay.patternNum = index
                                        shiftDay.isDelayDay = false
                                    }
                                } else {
                                    shiftDay.workType = wrkP.pattern[index]
                                    shiftDay.patternNum = index
                                    shiftDay.isDelayDay = false
                                }
                            }
                        }
                    }
                } else {
                    // Days outside a fixed period get no type and end the lookup here.
                    shiftDay.workType = null
                    shiftDay.patternNum = -1
                    shiftDay.isDelayDay = false
                    return shiftDay
                }
            }
        }

        return shiftDay
    }

    /**
     * Builds the main calendar month using the shared workPattern and CompanyManager's current
     * company and group; a missing company uses id -1. One Realm instance serves every day and is
     * closed by use. For this reason, each work type placed in a ShiftDay is an unmanaged copy or
     * a plain object.
     */
    private fun makeShiftMonth(
        calendarDay: CalendarDay
    ): ShiftMonth {
        val maxDay = calendarDay.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val shiftMonth = ShiftMonth()
        val shiftDayList = ArrayList<ShiftDay>()

        // One SimpleDay is reused for every day, and setTime moves it to day n before any lookup.
        val cal = SimpleDay()

        Realm.getDefaultInstance().use { realm ->
            val companyId = CompanyManager.company?.id ?: -1
            val selectedGroupId = CompanyManager.selectedGroupId

            val workSchedule = realm.workScheduleDao().findFirst(companyId, selectedGroupId)
            val otTypes = realm.otTypeDao().findAll()

            // Days run from 1 to the month's actual maximum, so February gets 28 or 29 entries.
            for (n in 1..maxDay) {
                cal.setTime(calendarDay.getYear(), calendarDay.getMonth(), n)

                val workConditions = realm.workConditionDao().findAll(companyId, selectedGroupId, cal.getDate())

                val shiftDay = makeShiftDay(realm, workPattern, workSchedule, cal, workConditions)

                shiftDay.date = cal.getDate()

                // holidayState is 1 for a record marked as a holiday, 2 for a record that is not,
                // and 0 when there is no record or holidays are turned off.
                if (ConfigManager.isUseHoliday) {
                    realm.holidayDao().findFirst(cal.getDate())?.let { item ->
                        shiftDay.holidayName = item.name
                        shiftDay.holidayState = if (item.is_holiday) 1 else 2
                    } ?: run {
                        shiftDay.holidayName = ""
                        shiftDay.holidayState = 0
                    }
                } else {
                    shiftDay.holidayName = ""
                    shiftDay.holidayState = 0
                }

                val vacationDatas =
                    realm.vacationDataDao().query().equalTo("date", cal.getDate()).findAll()

                // Each vacation record on this date is shown with the display settings of its
                // first owner. Records with no owner are skipped.
                for (vac in vacationDatas) {
                    val list = vac.owners
                    if (list != null && list.size > 0) {
                        val property = list[0]
                        if (property != null) {
                            shiftDay.dayVacationArray.add(
                                ShiftDay.DayVacation(property.name, vac.usage, property.shapeColor, property.textColor, property.isVisible, property.isCalPay, property.isCalTime)
                            )
                        }
                    }
                }

                // Overtime for each type needs a period that covers this date. Without one, any
                // minutes recorded for the type are ignored. Auto overtime applies while the
                // period is marked auto and the date has no exception entry. Stored data, when
                // present with a non-zero time, takes the place of the auto value.
                for (ot in otTypes) {

                    var otMin = 0
                    var otType = 0

                    val data = realm.where(OTData::class.java).equalTo("date", cal.getDate()).equalTo("otTypeId", ot.id).findFirst()
                    val otPeriods = ot.periods.where().lessThanOrEqualTo("startDate", cal.getDate())
                        .greaterThanOrEqualTo("endDate", cal.getDate()).findFirst()
                    if (otPeriods != null) {
                        var useAuto = otPeriods.isAuto
                        val otExcept = ot.autoExcept.where().equalTo("date", cal.getDate()).findFirst()
                        useAuto = otExcept == null && useAuto

                        if (useAuto) {
                            val workTypeNameArray = otPeriods.workTypeStringArray
                            // When no data is stored, auto minutes are added only if the day's
                            // work type is valid and named in the period's list. Example: autoHour
                            // 1 and autoMinute 30 add 90 minutes.
                            if (data == null) {
                                val workType = shiftDay.dayWorkType
                                if (workTypeNameArray.isNotEmpty() && workType != null && workType.isValid && workTypeNameArray.contains(workType.name)
                                    && (otPeriods.autoHour > 0 || otPeriods.autoMinute > 0)) {
                                    otMin += (otPeriods.autoHour * 60)+otPeriods.autoMinute
                                    otType = otPeriods.autoType
                                    // isAutoOt is overwritten by each type that produces minutes,
                                    // so it reflects the last such type in otTypes order.
                                    shiftDay.isAutoOt = true
                                }
                            } else {
                                if ((data.workHours > 0 || data.workMinutes > 0)) {
                                    otMin += (data.workHours * 60)+data.workMinutes
                                    otType = data.type
                                    shiftDay.isAutoOt = false
                                }
                            }
                        } else {
                            // With auto off, only stored data with a non-zero time counts.
                            if ((data?.workHours ?: 0) > 0 || (data?.workMinutes ?: 0) > 0) {
                                otMin += (data!!.workHours * 60)+data.workMinutes
                                otType = data.type
                                shiftDay.isAutoOt = false
                            }
                        }
                    }

                    // Only types that end with positive minutes are listed.
                    if (otMin > 0) {
                        shiftDay.otArray.add(
                            ShiftDay.Ot(ot.id, ot.name, otMin, ot.otColor, otType)
                        )
                    }

                }

                shiftDay.isOt = shiftDay.otArray.isNotEmpty()

                shiftDayList.add(shiftDay)
                cal.addDay(1)
            }
        }

        shiftMonth.shiftDays = shiftDayList

        return shiftMonth
    }

    /**
     * Builds a month for alarms without using the shared workPattern or CompanyManager. The
     * company and group ids come from shared preferences, and the pattern is rebuilt locally. Days
     * carry only pattern, lock and change data plus a vacation usage; holiday names and overtime
     * are not filled in.
     */
    private fun makeShiftMonthForAlarm(context: Context,
                                       calendarDay: CalendarDay
    ): ShiftMonth {
        val maxDay = calendarDay.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val shiftMonth = ShiftMonth()
        val shiftDayList = ArrayList<ShiftDay>()

        // Realm.getDefaultInstance throws IllegalStateException when Realm has not been set up in
        // this process. In that case the RealmInitializer component is run through AndroidX
        // Startup before the real query. If that also fails, the next getDefaultInstance call
        // throws to the caller.
        try {
            Realm.getDefaultInstance().close()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()

            try {
                val initializer = AppInitializer.getInstance(context)
                initializer.initializeComponent(RealmInitializer::class.java)
            } catch (ex1: Exception) {
                ex1.printStackTrace()
            }

        }

        Realm.getDefaultInstance().use { realm ->
            val prefs =
                context.getSharedPreferences("common", Context.MODE_PRIVATE)

            // These are the same preference keys that createEmptyNewCompany writes. -1 is used
            // when nothing was saved.
            val companyId = prefs.getInt("common_self_company_id", -1)
            val selectedGroupId = prefs.getInt("common_selected_group_id", -1)

            val pattern = realm.workScheduleDao().findFirst(companyId, selectedGroupId)
            // The pattern is built from the same schedule that is passed to makeShiftDay, so the
            // shared workPattern is neither read nor changed.
            val workPattern = makeWorkPattern(realm, pattern)

            val cal = SimpleDay()
            for (n in 1..maxDay) {
                cal.setTime(calendarDay.getYear(), calendarDay.getMonth(), n)

                val workConditions = realm.workConditionDao().findAll(companyId, selectedGroupId, cal.getDate())

                val shiftDay = makeShiftDay(realm, workPattern, pattern, cal, workConditions)

                shiftDay.date = cal.getDate()

                // Only the first vacation record of the date is read. Its usage is copied only
                // when the first owner's isAlarm is false.
                val vacationDatas =
                    realm.vacationDataDao().findFirst(cal.getDate())
                if (vacationDatas != null) {
                    val list = vacationDatas.owners
                    if (list != null && list.size > 0) {
                        val property = list[0]
                        if (property != null) {
                            if (!property.isAlarm)
                                shiftDay.vacationUsage = vacationDatas.usage
                        }
                    }
                }

                shiftDayList.add(shiftDay)
            }
        }

        shiftMonth.shiftDays = shiftDayList

        return shiftMonth
    }

    /**
     * Widget variant. It reads the same preferences as the alarm builder and adds vacations and
     * overtime as in the main month. Any exception, such as a failed date parse, produces null
     * instead of a partial month.
     */
    private fun makeShiftMonthForWidget(
        context: Context,
        calendarDay: CalendarDay
    ): ShiftMonth? {
        try {
            val maxDay = calendarDay.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            val shiftMonth = ShiftMonth()
            val shiftDayList = ArrayList<ShiftDay>()

            val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
            val companyId = prefs.getInt("common_self_company_id", -1)
            val selectedGroupId = prefs.getInt("common_selected_group_id", -1)

            Realm.getDefaultInstance().use { realm ->
                val pattern = realm.workScheduleDao().findFirst(companyId, selectedGroupId)
                val workPattern = makeWorkPattern(realm, pattern)
                var tempPatternEmpty = workPattern == null

                try {
                    // isPatternEmpty is true when there is no schedule, the list is empty, or the
                    // first entry is the # placeholder. The finally block stores the flag even if
                    // the index lookup throws.
                    tempPatternEmpty = (workPattern?.pattern?.isEmpty() ?: true) || workPattern?.pattern?.get(0)?.name == "#"
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                } finally {
                    shiftMonth.isPatternEmpty = tempPatternEmpty
                }

                val cal = SimpleDay()
                for (n in 1..maxDay) {
                    cal.setTime(calendarDay.getYear(), calendarDay.getMonth(), n)

                    val workConditions = realm.workConditionDao().findAll(companyId, selectedGroupId, cal.getDate())

                    val shiftDay = makeShiftDay(realm, workPattern, pattern, cal, workConditions)

                    shiftDay.date = cal.getDate()

                    val vacationDatas = realm.vacationDataDao().query()
                        .equalTo("date", cal.getDate())
                        .findAll()

                    for (vac in vacationDatas) {
                        vac.owners?.getOrNull(0)?.let { property ->
                            shiftDay.dayVacationArray.add(
                                ShiftDay.DayVacation(property.name, vac.usage, property.shapeColor, property.textColor, property.isVisible, property.isCalPay, property.isCalTime)
                            )
                        }
                    }

                    // Overtime types are queried once per day here, and each Ot also carries the
                    // type's isVisible flag.
                    val otTypes = realm.otTypeDao().findAll()

                    for (ot in otTypes) {
                        var otMin = 0
                        var otType = 0

                        val data = realm.where(OTData::class.java).equalTo("date", cal.getDate()).equalTo("otTypeId", ot.id).findFirst()
                        val otPeriods = ot.periods.where().lessThanOrEqualTo("startDate", cal.getDate())
                            .greaterThanOrEqualTo("endDate", cal.getDate()).findFirst()
                        if (otPeriods != null) {
                            var useAuto = otPeriods.isAuto
                            val otExcept = ot.autoExcept.where().equalTo("date", cal.getDate()).findFirst()
                            useAuto = otExcept == null && useAuto

                            if (useAuto) {
                                val workTypeNameArray = otPeriods.workTypeStringArray
                                if (data == null) {
                                    val workType = shiftDay.dayWorkType
                                    if (workTypeNameArray.isNotEmpty() && workType != null && workType.isValid && workTypeNameArray.contains(workType.name)
                                        && (otPeriods.autoHour > 0 || otPeriods.autoMinute > 0)) {
                                        otMin += (otPeriods.autoHour * 60)+otPeriods.autoMinute
                                        otType = otPeriods.autoType
                                        shiftDay.isAutoOt = true
                                    }
                                } else {
                                    if ((data.workHours > 0 || data.workMinutes > 0)) {
                                        otMin += (data.workHours * 60)+data.workMinutes
                                        otType = data.type
                                        shiftDay.isAutoOt = false
                                    }
                                }
                            } else {
                                if ((data?.workHours ?: 0) > 0 || (data?.workMinutes ?: 0) > 0) {
                                    otMin += (data!!.workHours * 60)+data.workMinutes
                                    otType = data.type
                                    shiftDay.isAutoOt = false
                                }
                            }
                        }

                        if (otMin > 0) {
                            shiftDay.otArray.add(
                                ShiftDay.Ot(ot.id, ot.name, otMin, ot.otColor, otType, ot.isVisible)
                            )
                        }

                    }

                    shiftDayList.add(shiftDay)
                }
            }

            shiftMonth.shiftDays = shiftDayList

            return shiftMonth
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Turns a schedule into a WorkPattern without touching the shared field. Each comma-separated
     * name becomes an unmanaged copy of the company's work type, or a # placeholder with id -1.
     * Start and end are parsed with StringUtil.getYmdBarFormat(), so a date that the format cannot
     * parse makes the call throw. A null schedule gives null.
     */
    private fun makeWorkPattern(
        realm: Realm,
        workSchedule: WorkSchedule?
    ): WorkPattern? {
        return workSchedule?.let {
            // An empty pattern string splits into one empty name, which becomes a single #
            // placeholder unless a work type with an empty name exists.
            val pattern = workSchedule.pattern.split(",")
            val fromPattern = ArrayList<WorkType>()
            val delayPattern = ArrayList<Date>()

            workSchedule.delayedPatterns.forEach {
                delayPattern.add(it.date)
            }


            pattern.forEach {
                val workType = getWorkTypeFromName(realm, it, workSchedule.company_id)

                if (workType != null) {
                    fromPattern.add(realm.copyFromRealm(workType))
                } else {
                    fromPattern.add(
                        WorkType(-1, -1, "#", "#ffffff", "#ffffff", false, 0, "", "", -1)
                    )
                }
            }

            val startPattern = SimpleDay(CalendarDay(StringUtil.getYmdBarFormat().parse(workSchedule.start_date))).getDate()
            val endPattern = SimpleDay(CalendarDay(StringUtil.getYmdBarFormat().parse(workSchedule.end_date))).getDate()

            return@let WorkPattern(
                fromPattern, startPattern, endPattern,
                workSchedule.is_pattern, delayPattern
            )
        }
    }

    /**
     * Sets the shared workPattern first if it is missing, and returns null when there is no
     * company. When no schedule exists, routePairSyncCompany is called and the month is still
     * built with a null pattern, so its days carry no pattern types. A workPattern that is already
     * set is reused as it is.
     */
    fun getShiftMonth(
        year: Int,
        month: Int,
        routePairSyncCompany: (() -> Unit)? = null,
        routePairLoginCompany: Function1<*, *>? = null
    ): ShiftMonth? {
        if (workPattern == null) {
            if(CompanyManager.company == null) return null

            CompanyManager.company?.let { company ->
                if (!setWorkPattern(company)) {
                    routePairSyncCompany?.invoke()
                }
            }
        }

        // The cache key is the date of day 1 of the month, the same key the other month maps use.
        val cal = CalendarDay(year, month, 1)

        if (monthHashMap[cal.getDate()] == null)
            monthHashMap[cal.getDate()] = makeShiftMonth(cal)

        return monthHashMap[cal.getDate()]
    }

    /**
     * Returns the cached month, or builds a fresh one without storing it.
     */
    fun getShiftMonthOrTemp(calendarDay: CalendarDay) : ShiftMonth =
        monthHashMap[calendarDay.getDate()] ?: makeShiftMonth(calendarDay)

    /**
     * Alarms always get a freshly built month, and nothing is cached.
     */
    fun getShiftMonthForAlarm(
        context: Context,
        year: Int,
        month: Int
    ): ShiftMonth {
        val cal = CalendarDay(year, month, 1)

        return makeShiftMonthForAlarm(context, cal)
    }

    fun getShiftMonthForWidget(
        context: Context,
        year: Int,
        month: Int
    ): ShiftMonth? {
        val cal = CalendarDay(year, month, 1)

        if (monthHashMapForWidget[cal.getDate()] == null)
            monthHashMapForWidget[cal.getDate()] = makeShiftMonthForWidget(context, cal)

        return monthHashMapForWidget[cal.getDate()]
    }

    /**
     * Rebuilds the shared workPattern from the schedule for this company and CompanyManager's
     * selected group. When no schedule exists, it returns false and leaves the previous
     * workPattern in place. A return inside use still closes the Realm, because use is inline and
     * closes in a finally block.
     */
    fun setWorkPattern(
        company: CompanyListResult
    ): Boolean {

        Realm.getDefaultInstance().use { realm ->

            val workSchedule =
                realm.workScheduleDao().findFirst(company.id, CompanyManager.selectedGroupId)

            workSchedule?.let {
                val pattern = workSchedule.pattern.split(",")
                val fromPattern = ArrayList<WorkType>()
                val delayPattern = ArrayList<Date>()

                workSchedule.delayedPatterns.forEach {
                    delayPattern.add(it.date)
                }


                pattern.forEach {
                    val workType = getWorkTypeFromName(realm, it, workSchedule.company_id)

                    if (workType != null) {
                        fromPattern.add(realm.copyFromRealm(workType))
                    } else {
                        // Unknown names become a # placeholder, which makeShiftDay shows as an
                        // empty day.
                        fromPattern.add(workType ?: WorkType(-1, -1, "#", "#ffffff", "#ffffff", false, 0, "test", "test", -1))
                    }
                }


                val patternList = fromPattern.map { it.name }
                val startPattern = SimpleDay(CalendarDay(StringUtil.getYmdBarFormat().parse(workSchedule.start_date))).getDate()
                val endPattern = SimpleDay(CalendarDay(StringUtil.getYmdBarFormat().parse(workSchedule.end_date))).getDate()

                workPattern = WorkPattern(
                    fromPattern, startPattern, endPattern, workSchedule.is_pattern, delayPattern
                )

                return true
            } ?: return false
        }
    }

    /**
     * Stores one company from the server in a single write transaction. It first writes the
     * Company row with its patterns, work types, periods and times, then one WorkSchedule per
     * pattern with its change lists rebuilt. After the commit, the shared workPattern is
     * refreshed, but cached months are not cleared here. With isCowork, the company and its newly
     * created patterns are marked visible to co-workers.
     */
    fun setWithCompany(company: CompanyListResult, isCowork: Boolean = false) {

        Realm.getDefaultInstance().use { realm ->
            realm.beginTransaction()

            val appDbComp = realm.companyDao().findFirst(company.id)

            if (appDbComp == null) {
                realm.companyDao().createObject(company.id).apply {
                    name = company.name
                    sort = company.sort

                    if(isCowork == true)
                        this.isCoworkVisible = true

                    // The company is placed after the highest coworkSort of all companies, or gets
                    // 1 when none has a value. Example: a highest value of 3 gives 4.
                    val maxCoSort = realm.companyDao().query().max("coworkSort")
                    this.coworkSort = ((maxCoSort?.toInt() ?: 0) + 1)



                    company.patterns.forEach {
                        // On first insert, the pattern's change_works are also stored as its
                        // pre_works.
                        val pattern = realm.patternDao().createObject(it.id, it.group, it.pattern, it.is_pattern, it.start_date, it.end_date, it.isSelected, if(isCowork == true) true else it.isCoworkVisible, it.isModified, it.sort).apply {

                            it.change_works.forEach {
                                val preWork = realm.createObject(PreWork::class.java).apply {
                                    this.type = it.type
                                    this.targetDate = CalendarDay(StringUtil.getYmdBarFormat().parse(it.target_date)).toUTC()
                                    this.changeWorkType = it.change_work_type
                                }
                                this.pre_works.add(preWork)
                            }
                        }
                        this@apply.patterns.add(pattern)
                    }

                    company.work_types.forEach {
                        // newPk is one above the current maximum. The max query runs inside the
                        // open transaction, so it sees rows created earlier in this call, and each
                        // new type gets the next value.
                        val workType = it.toRealmObject(realm, (realm.where(WorkType::class.java)?.max("newPk")?.toInt() ?: 0) + 1 )

                        this@apply.work_types.add(workType)

                        it.workTypePeriods?.forEach {

                            val period = realm.workTypePeriodDao().createObject(realm.workTypePeriodDao().maxId()).apply {
                                this.calPeriod = it.calPeriod
                                this.calMonth = it.calMonth
                                this.payDay = it.payDay
                                this.calStartDate = it.calStartDate
                                this.calEndDate = it.calEndDate

                                it.times.forEach {
                                    // WorkTime ids follow the same max + 1 rule.
                                    this.times.add(realm.createObject(
                                        WorkTime::class.java,
                                        (realm?.where(WorkTime::class.java)?.max("id")?.toInt() ?: 0) + 1
                                    ).apply {
                                        this.startTime = it.startTime
                                        this.endTime = it.endTime
                                        this.reduceTime = it.reduceTime
                                        this.pay = it.pay
                                        this.dayPay = it.dayPay
                                    })
                                }
                            }

                            workType.periods.add(period)
                        }

                    }

                    this.version = company.version
                    this.sort = company.sort
                    this.created_at = company.created_at
                }

            } else {
                appDbComp.apply {
                    name = company.name
                    sort = company.sort
                    if(isCowork == true)
                        this.isCoworkVisible = true
                    // Periods are saved per old work type id before the types are deleted.
                    // deleteAllFromRealm on work_types removes the WorkType rows but not these
                    // period rows, so a new type with the same id gets its periods back.
                    val periods = SparseArray<List<WorkTypePeriod>>().apply {
                        appDbComp.work_types.forEach {
                            if(it.periods.isNotEmpty()) {
                                this.put(it.id, it.periods.toList())
                            }
                        }
                    }

                    // Old patterns and their pre_works are deleted before the incoming patterns
                    // are created. A pattern with the same id elsewhere is also removed, so the
                    // primary key is free.
                    patterns.forEach {
                        it.pre_works.deleteAllFromRealm()
                    }

                    patterns.deleteAllFromRealm()
                    company.patterns.forEach {
                        realm.patternDao().query().equalTo("id", it.id).findFirst()?.deleteFromRealm()

                        // On this path, change_works are not copied into pre_works; they reach the
                        // WorkSchedule below. Pattern visibility comes from the incoming data
                        // only.
                        val pattern = realm.patternDao().createObject(it.id, it.group, it.pattern, it.is_pattern, it.start_date, it.end_date, it.isSelected, it.isCoworkVisible, it.isModified, it.sort)
                        this@apply.patterns.add(pattern)
                    }


                    work_types.deleteAllFromRealm()
                    company.work_types.forEach {
                        val workType = it.toRealmObject(realm, (realm.where(WorkType::class.java)?.max("newPk")?.toInt() ?: 0) + 1).apply {
                            if (periods.get(it.id) != null) {
                                this.periods.addAll(periods.get(it.id))
                            }

                            // Each incoming period updates the stored period with the same id in
                            // place, or creates a new one attached to this type. Times that are
                            // already managed are assigned as they are. Otherwise the stored times
                            // are deleted and recreated with max + 1 ids.
                            it.workTypePeriods?.forEach { tPeriod ->

                                val appPeriod = realm.workTypePeriodDao().findFirst(tPeriod.id)
                                if (appPeriod != null) {

                                    appPeriod.apply {

                                        this.calPeriod = tPeriod.calPeriod
                                        this.calMonth = tPeriod.calMonth
                                        this.payDay = tPeriod.payDay
                                        this.calStartDate = tPeriod.calStartDate
                                        this.calEndDate = tPeriod.calEndDate

                                        if(tPeriod.times.isManaged) {
                                            times = tPeriod.times
                                        } else {
                                            times.deleteAllFromRealm()

                                            tPeriod.times.forEach { tTime ->
                                                times.add(realm.createObject(
                                                    WorkTime::class.java,
                                                    ((realm.where(WorkTime::class.java)
                                                        .max("id")?.toInt()
                                                        ?: 0) + 1)
                                                ).apply {
                                                    this.startTime = tTime.startTime
                                                    this.endTime = tTime.endTime
                                                    this.reduceTime = tTime.reduceTime
                                                    this.pay = tTime.pay
                                                    this.dayPay = tTime.dayPay
                                                })
                                            }
                                        }
                                    }
                                } else {
                                    val period = realm.workTypePeriodDao().createObject(realm.workTypePeriodDao().maxId()).apply {
                                        this.calPeriod = tPeriod.calPeriod
                                        this.calMonth = tPeriod.calMonth
                                        this.payDay = tPeriod.payDay
                                        this.calStartDate = tPeriod.calStartDate
                                        this.calEndDate = tPeriod.calEndDate

                                        if(tPeriod.times.isManaged) {
                                            times = tPeriod.times
                                        } else {

                                            tPeriod.times.forEach { tTime ->
                                                times.add(realm.createObject(
                                                    WorkTime::class.java,
                                                    ((realm.where(WorkTime::class.java)
                                                        .max("id")?.toInt()
                                                        ?: 0) + 1)
                                                ).apply {
                                                    this.startTime = tTime.startTime
                                                    this.endTime = tTime.endTime
                                                    this.reduceTime = tTime.reduceTime
                                                    this.pay = tTime.pay
                                                    this.dayPay = tTime.dayPay
                                                })
                                            }
                                        }


                                    }

                                    this.periods.add(period)
                                }

                            }
                        }

                        this@apply.work_types.add(workType)
                    }

                    this.version = company.version
                    this.sort = company.sort
                    this.created_at = company.created_at
                    if(isCowork == true)
                        this.isCoworkVisible = true
                }
            }

            // Each pattern gets a WorkSchedule looked up by company and pattern id; makeShiftMonth
            // passes the selected group id in that second place. An existing schedule is updated,
            // and otherwise one is created. Its three change lists are then cleared and rebuilt
            // from the incoming data.
            company.patterns.forEach {
                val appDbPatt = realm.workScheduleDao().findFirst(it.company, it.id)
                if (appDbPatt != null) {
                    appDbPatt.company_id = it.company
                    appDbPatt.base_pattern = it.id
                    appDbPatt.group = it.group
                    appDbPatt.pattern = it.pattern
                    appDbPatt.is_pattern = it.is_pattern
                    appDbPatt.start_date = it.start_date
                    appDbPatt.end_date = it.end_date
                }
                val pattern = appDbPatt ?: realm.workScheduleDao().createObject().apply {
                    this.company_id = it.company
                    this.base_pattern = it.id
                    this.group = it.group
                    this.pattern = it.pattern
                    this.is_pattern = it.is_pattern
                    this.start_date = it.start_date
                    this.end_date = it.end_date
                }

                pattern.apply {
                    preWorks.deleteAllFromRealm()
                    delayedPatterns.deleteAllFromRealm()
                    changedWorks.deleteAllFromRealm()


                    // change_works become pre-works. The duplicate check compares type, date and
                    // name, so an entry repeated in the incoming list is stored once.
                    it.change_works.forEach {
                        val cDate = CalendarDay(StringUtil.getYmdBarFormat().parse(it.target_date)).toUTC()
                        val appCompPatt = pattern.preWorks.where().equalTo("type", it.type).equalTo("targetDate", cDate).equalTo("changeWorkType", it.change_work_type).findFirst()

                        if (appCompPatt == null) {
                            this.preWorks.add(
                                realm.createObject(PreWork::class.java).apply {
                                    type = it.type
                                    targetDate = cDate
                                    changeWorkType = it.change_work_type

                                }
                            )
                        }
                    }

                    // local_change_works of type D become delay dates, unique by date. Those of
                    // type C become changed works, unique by date and name. Other types are
                    // ignored. Example: two D entries on one date leave one DelayPattern.
                    it.local_change_works?.forEach {
                        val cDate = CalendarDay(StringUtil.getYmdBarFormat().parse(it.target_date)).toUTC()
                        if (it.type == "D") {
                            val dPattern = pattern.delayedPatterns.where().equalTo("date", cDate).findFirst()

                            if (dPattern == null) {
                                pattern.delayedPatterns.add(
                                    realm.createObject(
                                        DelayPattern::class.java
                                    ).apply {
                                        date = cDate
                                    }
                                )
                            }
                        } else if (it.type == "C") {
                            val cWork = pattern.changedWorks.where().equalTo("changedDate", cDate).equalTo("changedWorkTypeName", it.change_work_type).findFirst()

                            if (cWork == null) {
                                pattern.changedWorks.add(
                                    realm.createObject(ChangedWork::class.java).apply {
                                        changedDate = cDate
                                        changedWorkTypeName = it.change_work_type
                                    }
                                )
                            }
                        }
                    }

                    if (pattern.group == "A조") {
                        var changedDates = ""
                        var delayDates = ""
                        pattern.changedWorks.forEach {
                            changedDates += "${it.changedDate.toBarString()}, "
                        }
                        pattern.delayedPatterns.forEach {
                            delayDates += "${it.date.toBarString()}, "
                        }
                    }

                }
            }

            // setWorkPattern opens its own Realm and reads the committed data, which refreshes the
            // shared pattern for the current selection.
            realm.commitTransaction()

            setWorkPattern(company)
        }
    }

    fun removeAllShiftMonth() {
        monthHashMap.clear()
    }

    fun removeAllShiftMonthForWidget() {
        monthHashMapForWidget.clear()
    }

    // 기본 회사, 조, 근무 유형, 스케줄 생성
    fun createEmptyNewCompany(context: Context) {
        // This creates fixed primary keys from 1000000 to 1000004, so it assumes none of them
        // exists yet. createObject with a primary key already in use throws.
        Realm.getDefaultInstance().use { realm ->
            realm.beginTransaction()

            val newCompany = realm.createObject(Company::class.java, 1000000)
            newCompany.name = "My Company"
            newCompany.sort = 1

            val basePattern = realm.createObject(Pattern::class.java, 1000000).apply {
                group = "A"
                // An empty pattern string becomes a single # placeholder in makeWorkPattern. The
                // new schedule therefore shows empty days until a pattern is set, and the widget
                // reports the pattern as empty.
                pattern = ""
                is_pattern = true
                // The period runs from a fixed start to a far-future end, both formatted with
                // StringUtil.dateFormat.
                start_date = StringUtil.dateFormat.format(DateTime(2018, 1, 1, 0, 0, DateTimeZone.UTC).toDate())
                end_date = StringUtil.dateFormat.format(DateTime(9999, 12, 31, 0, 0, DateTimeZone.UTC).toDate())
                isSelected = true
            }
            newCompany.patterns.add(basePattern)

            // Five default work types, with names from string resources and fixed colors. All have
            // is_holiday false and belong to company 1000000 through the company field.
            val amWorkType = realm.workTypeDao().createObject(1000000).apply {
                id = 1000000
                name = context.getString(R.string.work_am)
                text_color = "#3c3c3c"
                shape_color = "#ffd600"
                is_holiday = false
                sort = 1
                created_date = Date().toString()
                modified_date = Date().toString()
                company = 1000000
            }
            val pmWorkType = realm.workTypeDao().createObject(1000001).apply {
                id = 1000001
                name = context.getString(R.string.work_pm)
                text_color = "#ffffff"
                shape_color = "#5485ee"
                is_holiday = false
                sort = 2
                created_date = Date().toString()
                modified_date = Date().toString()
                company = 1000000
            }
            val nightWorkType = realm.workTypeDao().createObject(1000002).apply {
                id = 1000002
                name = context.getString(R.string.work_night)
                text_color = "#ffffff"
                shape_color = "#424242"
                is_holiday = false
                sort = 3
                created_date = Date().toString()
                modified_date = Date().toString()
                company = 1000000
            }
            val offWorkType = realm.workTypeDao().createObject(1000003).apply {
                id = 1000003
                name = context.getString(R.string.work_off)
                text_color = "#f05a6e"
                shape_color = "#ffffff"
                is_holiday = false
                sort = 4
                created_date = Date().toString()
                modified_date = Date().toString()
                company = 1000000
            }
            val holidayWorkType = realm.workTypeDao().createObject(1000004).apply {
                id = 1000004
                name = context.getString(R.string.work_holiday)
                text_color = "#f05a6e"
                shape_color = "#ffffff"
                is_holiday = false
                sort = 5
                created_date = Date().toString()
                modified_date = Date().toString()
                company = 1000000
            }
            newCompany.work_types.add(amWorkType)
            newCompany.work_types.add(pmWorkType)
            newCompany.work_types.add(nightWorkType)
            newCompany.work_types.add(offWorkType)
            newCompany.work_types.add(holidayWorkType)
            newCompany.version = 1
            newCompany.created_at = Date().toString()

            // The schedule pairs company 1000000 with base pattern 1000000, the same pair the
            // preferences below point to.
            realm.createObject(WorkSchedule::class.java).apply {
                company_id = 1000000
                base_pattern = 1000000
                group = "A"
                pattern = ""
                is_pattern = true
                start_date = StringUtil.dateFormat.format(DateTime(2018, 1, 1, 0, 0, DateTimeZone.UTC).toDate())
                end_date = StringUtil.dateFormat.format(DateTime(9999, 12, 31, 0, 0, DateTimeZone.UTC).toDate())
            }

            realm.commitTransaction()

            // The alarm and widget builders read these preference keys. Each of the two apply()
            // calls writes asynchronously.
            val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
            prefs.edit().putInt("common_self_company_id", 1000000).apply()
            prefs.edit().putInt("common_selected_group_id", 1000000).apply()
        }
    }

    /**
     * Lists the groups a user can compare with. It first adds the visible patterns of companyId,
     * then every visible pattern of the companies flagged isCoworkVisible, in coworkSort order.
     * Each group carries its pattern text, its dates and its change entries as ChangeWorkG rows.
     */
    fun getCoWorkGroup(realm: Realm, companyId: Int):ArrayList<PatternG> {

        val coGroups = ArrayList<PatternG>()
        //본사 조 목록 가져오기
        realm.companyDao().findFirst(companyId)?.let { company ->

            company.patterns.forEach {
                if (it.isCoworkVisible) {
                    val workSchedule = realm.workScheduleDao().findFirst(
                        company.id,
                        it.id
                    )

                    // These are the change rows of the schedule, if there is one; a missing
                    // schedule gives an empty list.
                    val changedWorks = getCoWorkChangedWork(
                        workSchedule?.changedWorks,
                        workSchedule?.delayedPatterns,
                        workSchedule?.preWorks
                    )

                    var triggerCount = 0

                    // Every locked work record is expanded into one L row per day, carrying the
                    // lock's id, which getCoWorkTypeV2 uses to read the lock's JSON. Example: a
                    // lock from day 1 with names a,b,c adds a on day 1, b on day 2 and c on day 3.
                    // All locks are added to each visible group of this company.
                    val lockedWorks = realm.lockedWorkDao().findAll()

                    lockedWorks.forEach {

                        val lockedWorkStr = it.lockedWorkString.split(",")
                        val pStartDate = SimpleDay(CalendarDay(it.startDate))
                        val loopDate= SimpleDay(CalendarDay(it.startDate)).apply { addDay(lockedWorkStr.size-1) }

                        triggerCount = 0
                        // The loop runs from the start to start + names - 1 and reads the names
                        // with a running counter.
                        while (pStartDate.getDate() >= it.startDate && pStartDate.getDate() <= loopDate.getDate()) {
                            changedWorks.add(
                                ChangeWorkG(
                                    it.id,
                                    "L",
                                    StringUtil.dateFormat.format(pStartDate.getDate()),
                                    lockedWorkStr[triggerCount]
                                )
                            )
                            pStartDate.addDay(1)
                            triggerCount++
                        }
                    }

                    // The pattern text comes from the schedule when one exists, and from the
                    // pattern row otherwise. The id, group and dates come from the pattern row.
                    coGroups.add(
                        PatternG(
                            it.id,
                            it.group,
                            workSchedule?.pattern ?: it.pattern,
                            it.is_pattern,
                            it.start_date,
                            it.end_date,
                            isSelected = it.isSelected,
                            isCoworkVisible = it.isCoworkVisible,
                            company = company.id,
                            change_works = changedWorks)
                    )
                }
            }
        }

        //제휴사 조 목록 가져오기
        realm.companyDao().query().equalTo("isCoworkVisible", true).sort("coworkSort").findAll().forEach { company ->
            company.patterns.forEach {
                if (it.isCoworkVisible) {
                    val workSchedule = realm.workScheduleDao().findFirst(
                        company.id,
                        it.id
                    )

                    // Without a schedule, the group uses the pattern's own data and has no change
                    // rows. With a schedule, it uses the schedule's base_pattern id, pattern text,
                    // dates and company, and isSelected is false.
                    if(workSchedule == null) {
                        coGroups.add(PatternG(
                            it.id,
                            it.group,
                            it.pattern,
                            it.is_pattern,
                            it.start_date,
                            it.end_date,
                            isSelected = it.isSelected,
                            isCoworkVisible = true,
                            company = company.id))
                    } else {
                        val changedWorks = getCoWorkChangedWork(
                            workSchedule.changedWorks,
                            workSchedule.delayedPatterns,
                            workSchedule.preWorks
                        )

                        coGroups.add(
                            PatternG(
                                workSchedule.base_pattern,
                                it.group,
                                workSchedule.pattern,
                                workSchedule.is_pattern,
                                workSchedule.start_date,
                                workSchedule.end_date,
                                isSelected = false,
                                isCoworkVisible = true,
                                company = workSchedule.company_id,
                                change_works = changedWorks
                            )
                        )
                    }
                }
            }
        }

        return coGroups
    }

    /**
     * Resolves one co-worker group's work type for today. Lock rows and lock ranges are checked
     * first and return types with id -100 built from JSON. A C change then picks a co-worker type.
     * A delay returns the > marker with id -200, or its C type. After that, the pattern position,
     * holiday conditions and coWorkTypes decide.
     */
    fun getCoWorkTypeV2(pattern: CoWorkPattern, today: CalendarDay): WorkTypeG? {
        val patternList = ArrayList(pattern.pattern.split(","))
        val patternSize = patternList.size
        // Any change row whose type contains D counts as a delay, including CD.
        val delayPattern = pattern.changeWorks.filter { it.type.contains("D") }

        // Joda months run from 1 to 12, so getMonth() is treated as zero-based here. The day is
        // midnight UTC, and a target_date has to equal it exactly to match.
        val todayDateTime = DateTime(today.getYear(), today.getMonth() + 1, today.getDay(), 0, 0, DateTimeZone.UTC)

        // A condition is active when today lies in its closed range from from_date to to_date.
        val workConditions = pattern.workConditions.filter {
            (StringUtil.getYmdBarFormat().parse(it.from_date)..StringUtil.getYmdBarFormat().parse(it.to_date)).contains(todayDateTime.toDate())
        }

        val isHoliday = Realm.getDefaultInstance().use { realm ->
            realm.holidayDao().query().equalTo("is_holiday", true).equalTo("date", todayDateTime.toDate()).findFirst()
        } != null

        // Same rule as in makeShiftDay, but without the ConfigManager.isUseHoliday switch.
        val holidayConditions = workConditions.filter {
            (it.is_holiday && isHoliday) || (WeekDayOption.weekDayToOption(dateTimeWeekToCalendarWeek(todayDateTime.dayOfWeek)) and it.week_day) != 0
        }

        // L rows from getCoWorkGroup point to a lock by id, and the lock's JSON supplies the
        // colors for the row's name. A lock whose JSON lacks that name falls through to the checks
        // below.
        val lockPattern = pattern.changeWorks.filter { it.type == "L" }
        for (lockWork in lockPattern) {
            if (todayDateTime.toDate() == lockWork.target_date) {
                Realm.getDefaultInstance().use { realm ->
                    val lockedWork = realm.lockedWorkDao().findFirst(lockWork.id)
                    if (lockedWork != null) {
                        val lockedWorkTypeJArray = JSONArray(lockedWork.lockedWorkTypeJson)
                        for (i in 0 until lockedWorkTypeJArray.length()) {
                            val workTypeJson = lockedWorkTypeJArray.get(i) as JSONObject
                            if (workTypeJson.getString("name") == lockWork.change_work_type) {
                                return WorkTypeG(
                                    -100,
                                    workTypeJson.getString("name"),
                                    ColorUtil.getColorString(workTypeJson.getInt("text_color")),
                                    ColorUtil.getColorString(workTypeJson.getInt("shape_color")),
                                    false, -1, "", "", -1
                                )
                            }
                        }
                    }
                }
            }
        }

        // Lock ranges sent with the pattern: the name at today's offset from start_date selects
        // the JSON entry. Example: start day 1 with names x,y, and today day 2, reads y.
        for (lockWork in pattern.lockWorks) {
            val lockedWorkNames = lockWork.locked_work.split(",")
            val lockedWorkTypeJArray = JSONArray(lockWork.locked_work_types)
            val lockStartDate = DateTime(StringUtil.dateFormat.parse(lockWork.start_date))
            val lockEndDate = lockStartDate.plusDays(lockedWorkNames.size - 1)
            if (todayDateTime >= lockStartDate && todayDateTime <= lockEndDate) {
                val lockedWorkName = lockedWorkNames[Days.daysBetween(lockStartDate.toLocalDate(), todayDateTime.toLocalDate()).days]
                for (i in 0 until lockedWorkTypeJArray.length()) {
                    val workTypeJson = lockedWorkTypeJArray.get(i) as JSONObject
                    if (workTypeJson.getString("name") == lockedWorkName) {
                        return WorkTypeG(
                            -100,
                            workTypeJson.getString("name"),
                            ColorUtil.getColorString(workTypeJson.getInt("text_color")),
                            ColorUtil.getColorString(workTypeJson.getInt("shape_color")),
                            false, -1, "", "", -1
                        )
                    }
                }
            }
        }

        // A C change on today becomes the candidate result, with is_change true unless its type
        // contains PRE or pre. It is null when no co-worker type of this company has that name.
        var changedWorkType: WorkTypeG? = try {
            pattern.changeWorks.firstOrNull { it.type.contains("C") && todayDateTime.toDate() == it.target_date }?.let { changeWork ->
                coWorkTypes.firstOrNull { it.company == pattern.company && it.name == changeWork.change_work_type }?.let {
                    WorkTypeG(
                        it.id, it.name, it.text_color, it.shape_color, it.is_holiday, it.sort,
                        it.created_date, it.modified_date, it.company, it.is_origin, it.is_hidden,
                        !changeWork.type.contains("PRE") && !changeWork.type.contains("pre")
                    )
                }
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
            null
        }

        // A delay row on today ends the lookup in most cases. A plain delay, or one with no type
        // name, returns the > marker. A C delay returns its co-worker type when one is found, and
        // otherwise the lookup continues.
        delayPattern.firstOrNull { todayDateTime.toDate() == it.target_date }?.let { delayWork ->
            if (!delayWork.type.contains("C") || delayWork.change_work_type.isEmpty()) {
                return WorkTypeG(-200, ">", "#ffffff", "#ffffff", false, 1, "", "", -1)
            }
            coWorkTypes.firstOrNull { it.company == pattern.company && it.name == delayWork.change_work_type }?.let {
                return WorkTypeG(
                    it.id, it.name, it.text_color, it.shape_color, it.is_holiday, it.sort,
                    it.created_date, it.modified_date, it.company, it.is_origin, it.is_hidden,
                    !delayWork.type.contains("PRE") && !delayWork.type.contains("pre")
                )
            }
        }

        // The pattern start and end are recomputed from the delay rows, in the same way as for the
        // user's own schedule.
        val startDate = DateTime(pattern.startDate).toUTC().toDate()
        val patternDates = getPatternDateChangedWorkTemp(startDate, patternSize, delayPattern)
        val startPatternDate = patternDates.first
        val endPatternDate = patternDates.second

        val beforeDelayPattern = delayPattern.filter { it.target_date > startPatternDate.toDate() }
        val afterDelayPattern = delayPattern.filter { it.target_date < startPatternDate.toDate() }

        if (!pattern.isPattern && (todayDateTime >= startPatternDate && todayDateTime <= endPatternDate) || pattern.isPattern) {
            if (patternSize != 0) {
                var distance = Days.daysBetween(startPatternDate.toLocalDate(), todayDateTime.toLocalDate()).days

                if (distance >= 0) {
                    // The delay corrections and the index follow the same rules as in
                    // makeShiftDay. Negative example with size 3: an offset of -4 gives 3 - 4 + 3
                    // = 2, and an offset of -3 gives 0 + 3 = 3, which becomes 0.
                    for (delayWork in beforeDelayPattern) {
                        if (todayDateTime.toDate() == delayWork.target_date) {
                            return changedWorkType ?: WorkTypeG(-200, ">", "#ffffff", "#ffffff", false, 1, "", "", -1)
                        }
                        if (todayDateTime.toDate() > delayWork.target_date) distance--
                    }
                } else {
                    for (delayWork in afterDelayPattern) {
                        if (todayDateTime.toDate() < delayWork.target_date) distance++
                    }
                }

                val index = if (distance < 0) {
                    val shifted = (Math.abs(distance) / patternList.size * patternList.size + distance) + patternList.size
                    if (shifted == patternList.size) 0 else shifted
                } else {
                    distance % patternList.size
                }

                // A matching holiday condition is resolved in the local Realm first. If the type
                // is found there, the change type is returned if any, and otherwise a new
                // WorkTypeG built from the local row. If it is not found, the change type or a
                // co-worker type with the target name is returned. If neither exists, the normal
                // lookup below runs; with no co-worker types at all, the change type comes back
                // with is_change false, and it may be null.
                if (holidayConditions.isNotEmpty()) {
                    val condition = holidayConditions.firstOrNull { it.from_work_type.toSplitArrayList(",").contains(patternList[index]) }
                    if (condition != null) {
                        Realm.getDefaultInstance().use { realm ->
                            val workType = realm.workTypeDao().findFirst(pattern.company, condition.to_work_type)
                            if (workType != null) {
                                if (changedWorkType == null) {
                                    changedWorkType = WorkTypeG(
                                        workType.id, workType.name, workType.text_color ?: "#000000", workType.shape_color ?: "#ffffff",
                                        workType.is_holiday, workType.sort, workType.created_date, workType.modified_date, workType.company
                                    )
                                }
                                return changedWorkType
                            }
                            if (coWorkTypes.isNotEmpty()) {
                                if (changedWorkType != null) {
                                    return changedWorkType
                                }
                                coWorkTypes.firstOrNull { it.company == pattern.company && it.name == condition.to_work_type }?.let {
                                    return it
                                }
                            } else {
                                changedWorkType?.is_change = false
                                return changedWorkType
                            }
                        }
                    }
                }

                // The change type takes priority over the pattern type. It loses its is_change
                // flag when the pattern name has no co-worker type or names the same type.
                // Example: pattern Night with a change to Night returns Night with is_change
                // false.
                if (coWorkTypes.isNotEmpty()) {
                    val coWorkType = coWorkTypes.firstOrNull { it.company == pattern.company && it.name == patternList[index] }
                    if (coWorkType == null) {
                        changedWorkType?.is_change = false
                    } else if (coWorkType.name == changedWorkType?.name && changedWorkType != null) {
                        changedWorkType?.is_change = false
                    }
                    return changedWorkType ?: coWorkType
                }
            }
        }

        // This point is reached for days outside a fixed period, for an empty pattern, or when
        // there are no co-worker types. Only the change type can come back, with is_change false.
        changedWorkType?.is_change = false
        return changedWorkType
    }

    /**
     * Same rules as getCoWorkTypeV2, except that the caller supplies today, the pattern start and
     * end, the split names, the delay rows and the lock rows. To get the same answer as V2, today
     * has to be midnight UTC, and start and end have to be what getPatternDateChangedWorkTemp
     * gives for the same delays. None of these values are checked here.
     */
    @Throws(ParseException::class, JSONException::class)
    fun getCoWorkTypeV3(
        coPattern: CoWorkPattern,
        todayDateTime: DateTime,
        startDateTime: DateTime,
        endDateTime: DateTime,
        pattern: ArrayList<String>,
        delayPattern: List<ChangedWorkTemp>,
        lockPattern: List<ChangedWorkTemp>
    ): WorkTypeG? {
        val workConditions = coPattern.workConditions.filter {
            (StringUtil.getYmdBarFormat().parse(it.from_date)..StringUtil.getYmdBarFormat().parse(it.to_date)).contains(todayDateTime.toDate())
        }

        val isHoliday = Realm.getDefaultInstance().use { realm ->
            realm.holidayDao().query().equalTo("is_holiday", true).equalTo("date", todayDateTime.toDate()).findFirst() != null
        }

        val holidayConditions = workConditions.filter {
            (it.is_holiday && isHoliday) || (WeekDayOption.weekDayToOption(dateTimeWeekToCalendarWeek(todayDateTime.dayOfWeek)) and it.week_day) != 0
        }

        // lockPattern takes the place of V2's filter for L rows, and each row still finds its lock
        // by id.
        for (lockWork in lockPattern) {
            if (todayDateTime.toDate() == lockWork.target_date) {
                Realm.getDefaultInstance().use { realm ->
                    val lockedWork = realm.lockedWorkDao().findFirst(lockWork.id)
                    if (lockedWork != null) {
                        val lockedWorkTypeJArray = JSONArray(lockedWork.lockedWorkTypeJson)
                        for (i in 0 until lockedWorkTypeJArray.length()) {
                            val workTypeJson = lockedWorkTypeJArray.get(i) as JSONObject
                            if (workTypeJson.getString("name") == lockWork.change_work_type) {
                                return WorkTypeG(
                                    -100,
                                    workTypeJson.getString("name"),
                                    ColorUtil.getColorString(workTypeJson.getInt("text_color")),
                                    ColorUtil.getColorString(workTypeJson.getInt("shape_color")),
                                    false, -1, "", "", -1
                                )
                            }
                        }
                    }
                }
            }
        }

        for (lockWork in coPattern.lockWorks) {
            val lockedWorkNames = lockWork.locked_work.split(",")
            val lockedWorkTypeJArray = JSONArray(lockWork.locked_work_types)
            val lockStartDate = DateTime(StringUtil.dateFormat.parse(lockWork.start_date))
            val lockEndDate = lockStartDate.plusDays(lockedWorkNames.size - 1)
            if (todayDateTime >= lockStartDate && todayDateTime <= lockEndDate) {
                val lockedWorkName = lockedWorkNames[Days.daysBetween(lockStartDate.toLocalDate(), todayDateTime.toLocalDate()).days]
                for (i in 0 until lockedWorkTypeJArray.length()) {
                    val workTypeJson = lockedWorkTypeJArray.get(i) as JSONObject
                    if (workTypeJson.getString("name") == lockedWorkName) {
                        return WorkTypeG(
                            -100,
                            workTypeJson.getString("name"),
                            ColorUtil.getColorString(workTypeJson.getInt("text_color")),
                            ColorUtil.getColorString(workTypeJson.getInt("shape_color")),
                            false, -1, "", "", -1
                        )
                    }
                }
            }
        }

        var changedWorkType: WorkTypeG? = try {
            coPattern.changeWorks.firstOrNull { it.type.contains("C") && todayDateTime.toDate() == it.target_date }?.let { changeWork ->
                coWorkTypes.firstOrNull { it.company == coPattern.company && it.name == changeWork.change_work_type }?.let {
                    WorkTypeG(
                        it.id, it.name, it.text_color, it.shape_color, it.is_holiday, it.sort,
                        it.created_date, it.modified_date, it.company, it.is_origin, it.is_hidden,
                        !changeWork.type.contains("PRE") && !changeWork.type.contains("pre")
                    )
                }
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
            null
        }

        delayPattern.firstOrNull { todayDateTime.toDate() == it.target_date }?.let { delayWork ->
            if (!delayWork.type.contains("C") || delayWork.change_work_type.isEmpty()) {
                return WorkTypeG(-200, ">", "#ffffff", "#ffffff", false, 1, "", "", -1)
            }
            coWorkTypes.firstOrNull { it.company == coPattern.company && it.name == delayWork.change_work_type }?.let {
                return WorkTypeG(
                    it.id, it.name, it.text_color, it.shape_color, it.is_holiday, it.sort,
                    it.created_date, it.modified_date, it.company, it.is_origin, it.is_hidden,
                    !delayWork.type.contains("PRE") && !delayWork.type.contains("pre")
                )
            }
        }

        // Delays are split around the given start, not around a recomputed one.
        val beforeDelayPattern = delayPattern.filter { it.target_date > startDateTime.toDate() }
        val afterDelayPattern = delayPattern.filter { it.target_date < startDateTime.toDate() }

        if (!coPattern.isPattern && (todayDateTime >= startDateTime && todayDateTime <= endDateTime) || coPattern.isPattern) {
            if (pattern.size != 0) {
                var distance = Days.daysBetween(startDateTime.toLocalDate(), todayDateTime.toLocalDate()).days

                if (distance >= 0) {
                    for (delayWork in beforeDelayPattern) {
                        if (todayDateTime.toDate() == delayWork.target_date) {
                            return changedWorkType ?: WorkTypeG(-200, ">", "#ffffff", "#ffffff", false, 1, "", "", -1)
                        }
                        if (todayDateTime.toDate() > delayWork.target_date) distance--
                    }
                } else {
                    for (delayWork in afterDelayPattern) {
                        if (todayDateTime.toDate() < delayWork.target_date) distance++
                    }
                }

                val index = if (distance < 0) {
                    val shifted = (Math.abs(distance) / pattern.size * pattern.size + distance) + pattern.size
                    if (shifted == pattern.size) 0 else shifted
                } else {
                    distance % pattern.size
                }

                if (holidayConditions.isNotEmpty()) {
                    val condition = holidayConditions.firstOrNull { it.from_work_type.toSplitArrayList(",").contains(pattern[index]) }
                    if (condition != null) {
                        Realm.getDefaultInstance().use { realm ->
                            val workType = realm.workTypeDao().findFirst(coPattern.company, condition.to_work_type)
                            if (workType != null) {
                                if (changedWorkType == null) {
                                    changedWorkType = WorkTypeG(
                                        workType.id, workType.name, workType.text_color ?: "#000000", workType.shape_color ?: "#ffffff",
                                        workType.is_holiday, workType.sort, workType.created_date, workType.modified_date, workType.company
                                    )
                                }
                                return changedWorkType
                            }
                            if (coWorkTypes.isNotEmpty()) {
                                if (changedWorkType != null) {
                                    return changedWorkType
                                }
                                coWorkTypes.firstOrNull { it.company == coPattern.company && it.name == condition.to_work_type }?.let {
                                    return it
                                }
                            } else {
                                changedWorkType?.is_change = false
                                return changedWorkType
                            }
                        }
                    }
                }

                if (coWorkTypes.isNotEmpty()) {
                    val coWorkType = coWorkTypes.firstOrNull { it.company == coPattern.company && it.name == pattern[index] }
                    if (coWorkType == null) {
                        changedWorkType?.is_change = false
                    } else if (changedWorkType?.name == coWorkType.name && changedWorkType != null) {
                        changedWorkType?.is_change = false
                    }
                    return changedWorkType ?: coWorkType
                }
            }
        }

        // As in V2, only the change type can reach this point, with is_change false.
        changedWorkType?.is_change = false
        return changedWorkType
    }


}
