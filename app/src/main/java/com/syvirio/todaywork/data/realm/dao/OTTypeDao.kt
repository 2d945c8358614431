/*
 * Totals overtime minutes per OT type for a given year and month, and turns a minute total into
 * pay, on top of the base Realm DAO for OTType. For each type, calOTPay picks the period that
 * covers the first of the month. From that period's startDay it derives a current date range and
 * the range just before it. By calMonth it then sums one of the two ranges: auto periods add a
 * fixed time for each shift day whose work type is listed, and recorded otDatas fill the other
 * days. Minutes go into a SparseIntArray keyed by type id. The two calOTPay overloads differ only
 * in where shift days come from, and calOTMinPay converts a total into pay.
 */
package com.syvirio.todaywork.data.realm.dao

import android.util.SparseIntArray

import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.ShiftMonth
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.OverTimePeriod

import io.realm.Realm
import io.realm.RealmResults

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import java.util.Date

/**
 * Every read and delete goes through the Realm handed to the base class; calOTPay only queries and
 * never writes, while deleteFromRealm is the one writing method here.
 */
class OTTypeDao(realm: Realm) : BaseRealmDao<OTType>(realm, OTType::class.java) {

    /**
     * The autoExcept and otDatas children are deleted before the parent is passed on, since a
     * deleted Realm object's lists can no longer be read. All three steps share one
     * executeTransaction, which cancels the transaction if any step throws.
     */
    override fun deleteFromRealm(otType: OTType) {
        realm.executeTransaction {
            otType.autoExcept.deleteAllFromRealm()
            otType.otDatas.deleteAllFromRealm()
            super.deleteFromRealm(otType)
        }
    }

    /**
     * Returns signed minutes per OT type id for the month year/month. A type gets no key when no
     * period covers day 1, when calMonth is neither 0 nor 1, or when nothing in its range matched;
     * reading such a type with get gives 0.
     */
    fun calOTPay(otTypeResults: RealmResults<OTType>, year: Int, month: Int): SparseIntArray {
        // Midnight UTC of day 1 is used only to pick the active period, so a period that starts
        // later in the month is not chosen.
        val startInitDatetime = DateTime(year, month, 1, 0, 0, DateTimeZone.UTC)
        // carried over from one OT type to the next
        var otTime = DateTime(DateTimeZone.UTC)
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)

        // SparseIntArray.get returns 0 for a missing key, so the first addition for a type starts
        // from zero.
        val payList = SparseIntArray()

        // Each type is summed on its own, and its minutes go under its own id.
        otTypeResults.forEach { otType ->
            try {
                // If several periods cover day 1, findFirst takes one of them; with none, the type
                // is skipped.
                val otPeriod = otType.periods.where()
                        .lessThanOrEqualTo("startDate", startInitDatetime.toDate())
                        .greaterThanOrEqualTo("endDate", startInitDatetime.toDate())
                        .findFirst() ?: return@forEach
                var startDatetime: DateTime
                var endDatetime: DateTime
                val beforeStartDatetime: DateTime
                val beforeEndDatetime: DateTime
                // Example with startDay 1 and month 4: the current range runs from day 1 to 30 of
                // month 4, and the previous range from day 1 to 31 of month 3. Year, month and day
                // are all set here, so the value carried in otTime contributes only its midnight
                // UTC time.
                if (otPeriod.startDay == 1) {
                    otTime = otTime.withYear(year).withMonthOfYear(month).withDayOfMonth(1)
                    startDatetime = otTime
                    otTime = otTime.dayOfMonth().withMaximumValue()
                    endDatetime = otTime
                    // plusMonths(-1) crosses years, so month 1 gives month 12 of year - 1.
                    otTime = otTime.plusMonths(-1).withDayOfMonth(1)
                    beforeStartDatetime = otTime
                    otTime = otTime.dayOfMonth().withMaximumValue()
                    beforeEndDatetime = otTime
                } else {
                    // The range ends on the day before startDay, so startDay 2 ends ranges on day
                    // 1. A startDay of 0 or below, or of 33 and above, falls outside 1..31 and is
                    // treated the same as startDay 2.
                    var otDay = otPeriod.startDay - 1
                    if (otDay !in 1..31) {
                        otDay = 1
                    }
                    // An end day that does not exist in that month (say 30 in month 2) is moved
                    // to that month's last day, and each range starts the day after the one
                    // before it ends.
                    otTime = withDayClamped(otTime.withYear(year)
                            .withMonthOfYear(month), otDay)
                    endDatetime = otTime
                    // Example with startDay 31 (otDay 30) and month 3 in a common year: the end is
                    // day 30 of month 3. Month 2 clamps day 30 to 28, and adding one gives day 1
                    // of month 3, so the range is days 1 to 30.
                    otTime = withDayClamped(otTime.plusMonths(-1), otDay).plusDays(1)
                    startDatetime = otTime
                    if (endDatetime < startDatetime) {
                        // the shifted value is not kept
                        otTime.withMonthOfYear(month + 1).withDayOfMonth(otDay)
                        endDatetime = otTime
                        otTime = otTime.plusMonths(-1).withDayOfMonth(otPeriod.startDay)
                        startDatetime = otTime
                    }
                    // Example with startDay 16 and month 5: the current range is day 16 of month 4
                    // to day 15 of month 5. Two months before the end is day 15 of month 3, plus
                    // one gives day 16, so the previous range is day 16 of month 3 to day 15 of
                    // month 4.
                    val temp = withDayClamped(endDatetime.plusMonths(-2), otDay).plusDays(1)
                    beforeStartDatetime = temp
                    beforeEndDatetime = startDatetime.plusDays(-1)
                }

                // calMonth 0 sums the current range and 1 the previous one. Only one range is
                // summed per type.
                when (otPeriod.calMonth) {
                    // current period
                    0 -> {
                        // Auto mode walks every day from start to end inclusive, one day at a
                        // time. For the current range the day's type is taken from dayWorkType.
                        if (otPeriod.isAuto) {
                            val startAutoDateTime = DateTime(startDatetime)
                            val endAutoDateTime = DateTime(endDatetime)
                            // Each shift day's work type name is checked for membership in this
                            // list of names.
                            val workTypeArray = otPeriod.getWorkTypeStringArray()
                            var currAutoDateTime = startAutoDateTime

                            while (currAutoDateTime <= endAutoDateTime) {
                                // If WorkManager has no ShiftMonth for a month, or the month has
                                // no entry for a day, that day adds nothing: no auto time and no
                                // record.
                                WorkManager.getShiftMonth(currAutoDateTime.year, currAutoDateTime.monthOfYear)?.apply {
                                    val shiftDayData = this.getDay(currAutoDateTime.dayOfMonth) ?: return@apply
                                    val currWorkType = shiftDayData.dayWorkType
                                    // A null or no longer valid work type becomes an empty name,
                                    // which matches only if the period's list holds an empty
                                    // string.
                                    val corWorkType = currWorkType.let {
                                        if (it == null || !it.isValid) {
                                            ""
                                        } else {
                                            it.name
                                        }
                                    }

                                    // matching days without an exception get the auto time, others their recorded data
                                    if (workTypeArray.contains(corWorkType)
                                            && otType.autoExcept.where().equalTo("date", shiftDayData.date).findFirst() == null) {
                                        var curMinute = payList.get(otType.id)
                                        // Auto time is autoHour * 60 + autoMinute; for example 1 h
                                        // 30 gives 90. An autoType of 1 subtracts it and any other
                                        // value adds it.
                                        val calOTTime = otPeriod.autoHour * 60 + otPeriod.autoMinute
                                        if (otPeriod.autoType == 1) {
                                            curMinute -= calOTTime
                                        } else {
                                            curMinute += calOTTime
                                        }
                                        payList.put(otType.id, curMinute)
                                    } else {
                                        // findFirst takes a single record for that date, so at
                                        // most one record per day counts here. The non-auto branch
                                        // below counts every record in the range.
                                        val data = otType.otDatas.where().equalTo("date", shiftDayData.date).findFirst()
                                        if (data != null) {
                                            var curMinute = payList.get(otType.id)
                                            // For example 2 h 15 gives 135 minutes. A record type
                                            // of 1 subtracts and any other value adds.
                                            val calOTTime = data.workHours * 60 + data.workMinutes
                                            if (data.type == 1) {
                                                curMinute -= calOTTime
                                            } else {
                                                curMinute += calOTTime
                                            }
                                            payList.put(otType.id, curMinute)
                                        }
                                    }
                                }
                                currAutoDateTime = currAutoDateTime.plusDays(1)
                            }
                        } else {
                            // Realm's between includes both bounds, and both are midnight UTC. A
                            // record dated later on the end day falls outside the range.
                            val result = otType.otDatas.where()
                                    .between("date", startDatetime.toDate(), endDatetime.toDate())
                                    .findAll()
                            result.forEach {
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        }
                    }
                    // previous period
                    1 -> {
                        // The previous range is handled in two passes. First, auto time is added
                        // for matching days; then records are added for every day that did not get
                        // it.
                        if (otPeriod.isAuto) {
                            val startAutoDateTime = DateTime(beforeStartDatetime)
                            val endAutoDateTime = DateTime(beforeEndDatetime)
                            val workTypeArray = otPeriod.getWorkTypeStringArray()
                            var currAutoDateTime = startAutoDateTime
                            // Holds the dates that received auto time, so the record pass below
                            // skips them. Work-type days listed in autoExcept land in the record
                            // pass instead.
                            val autoDates = HashSet<Date>()

                            while (currAutoDateTime <= endAutoDateTime) {
                                WorkManager.getShiftMonth(currAutoDateTime.year, currAutoDateTime.monthOfYear)?.apply {
                                    val shiftDayData = this.getDay(currAutoDateTime.dayOfMonth) ?: return@apply
                                    // Here the day's type is changedWorkType when set and workType
                                    // otherwise, whereas the current-range branch reads
                                    // dayWorkType.
                                    val currWorkType = shiftDayData.changedWorkType ?: shiftDayData.workType
                                    val corWorkType = currWorkType.let {
                                        if (it == null || !it.isValid) {
                                            ""
                                        } else {
                                            it.name
                                        }
                                    }
                                    if (!workTypeArray.contains(corWorkType)) {
                                        return@apply
                                    }

                                    // days listed in autoExcept get no auto time
                                    val exceptData = otType.autoExcept.where().equalTo("date", shiftDayData.date).findFirst()
                                    if (exceptData == null) {
                                        // The date is stored as shiftDayData.date, and the record
                                        // pass matches it against each record's date by equality,
                                        // so the two values must agree exactly.
                                        autoDates.add(shiftDayData.date)
                                        var curMinute = payList.get(otType.id)
                                        val calOTTime = otPeriod.autoHour * 60 + otPeriod.autoMinute
                                        if (otPeriod.autoType == 1) {
                                            curMinute -= calOTTime
                                        } else {
                                            curMinute += calOTTime
                                        }
                                        payList.put(otType.id, curMinute)
                                    }
                                }
                                currAutoDateTime = currAutoDateTime.plusDays(1)
                            }

                            // As in the current range, recorded otDatas are added only for days
                            // of the previous range that did not get the auto time above.
                            val result = otType.otDatas.where()
                                    .between("date", beforeStartDatetime.toDate(), beforeEndDatetime.toDate())
                                    .findAll()
                            // All records of a day not in autoDates count, unlike the
                            // current-range auto branch, which takes one record per day.
                            result.forEach {
                                if (it.date in autoDates) return@forEach
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        } else {
                            // Without auto, every record in the previous range is summed, whatever
                            // the shift days hold.
                            val result = otType.otDatas.where()
                                    .between("date", beforeStartDatetime.toDate(), beforeEndDatetime.toDate())
                                    .findAll()
                            result.forEach {
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The stack trace is printed and the loop moves on to the next type. Minutes
                // already put for this type stay in payList.
                e.printStackTrace()
            }
        }

        // The same SparseIntArray is filled across all types and returned, so keys come only from
        // the types that added something.
        return payList
    }

    /**
     * Pay for mPayCalMinute minutes is pay per unit times minutes divided by unit. A calType of 1
     * uses a 60-minute unit; otherwise minuteUnit is used. For example, pay 1200 and 90 minutes
     * with calType 1 gives 1200 × 1.5 = 1800.0, while minuteUnit 30 gives 3600.0. A null period or
     * a unit of 0 returns 0.0 instead of dividing. Negative minutes give negative pay.
     */
    fun calOTMinPay(otPeriod: OverTimePeriod?, mPayCalMinute: Int): Double {
        if (otPeriod == null) {
            return 0.toDouble()
        }
        val calMinute = if (otPeriod.calType == 1) 60 else otPeriod.minuteUnit
        return if (calMinute == 0) {
            0.toDouble()
        } else otPeriod.pay.toDouble() * (mPayCalMinute.toDouble() / calMinute.toDouble())
    }

    private fun withDayClamped(time: DateTime, day: Int): DateTime {
        // Sets the day without going past the month's last day. Day 31 in month 4 gives 30, and
        // day 30 in month 2 gives 28 or 29.
        return time.withDayOfMonth(minOf(day, time.dayOfMonth().maximumValue))
    }

    /**
     * Gives the same totals as the other calOTPay, but shift days come from the given thisMonth
     * and beforeMonth instead of WorkManager. A day of any other month has no ShiftMonth here, so
     * it adds no auto time.
     */
    fun calOTPay(otTypeResults: RealmResults<OTType>, thisMonth: ShiftMonth, beforeMonth: ShiftMonth, year: Int, month: Int): SparseIntArray {
        // The period choice and range setup match the WorkManager overload step for step, so the
        // two overloads must be changed together.
        val startInitDatetime = DateTime(year, month, 1, 0, 0, DateTimeZone.UTC)
        // carried over from one OT type to the next
        var otTime = DateTime(DateTimeZone.UTC)
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)

        // Missing keys read as 0, so each type's first addition starts from zero.
        val payList = SparseIntArray()

        otTypeResults.forEach { otType ->
            try {
                // A type with no period covering day 1 is skipped and gets no key.
                val otPeriod = otType.periods.where()
                        .lessThanOrEqualTo("startDate", startInitDatetime.toDate())
                        .greaterThanOrEqualTo("endDate", startInitDatetime.toDate())
                        .findFirst() ?: return@forEach
                var startDatetime: DateTime
                var endDatetime: DateTime
                val beforeStartDatetime: DateTime
                val beforeEndDatetime: DateTime
                // With startDay 1 both ranges are whole months; otTime's carried value adds only
                // its midnight UTC time.
                if (otPeriod.startDay == 1) {
                    otTime = otTime.withYear(year).withMonthOfYear(month).withDayOfMonth(1)
                    startDatetime = otTime
                    otTime = otTime.dayOfMonth().withMaximumValue()
                    endDatetime = otTime
                    otTime = otTime.plusMonths(-1).withDayOfMonth(1)
                    beforeStartDatetime = otTime
                    otTime = otTime.dayOfMonth().withMaximumValue()
                    beforeEndDatetime = otTime
                } else {
                    // As in the other overload, days outside 1..31 fall back to 1. The same worked
                    // values apply, for example startDay 16 with month 5 ends on day 15 of month
                    // 5.
                    var otDay = otPeriod.startDay - 1
                    if (otDay !in 1..31) {
                        otDay = 1
                    }
                    // An end day that does not exist in that month is moved to that month's last
                    // day, and each range starts the day after the one before it ends.
                    otTime = withDayClamped(otTime.withYear(year)
                            .withMonthOfYear(month), otDay)
                    endDatetime = otTime
                    otTime = withDayClamped(otTime.plusMonths(-1), otDay).plusDays(1)
                    startDatetime = otTime
                    if (endDatetime < startDatetime) {
                        // the shifted value is not kept
                        otTime.withMonthOfYear(month + 1).withDayOfMonth(otDay)
                        endDatetime = otTime
                        otTime = otTime.plusMonths(-1).withDayOfMonth(otPeriod.startDay)
                        startDatetime = otTime
                    }
                    // The previous range starts the day after otDay two months before the current
                    // end, and ends the day before the current start.
                    val temp = withDayClamped(endDatetime.plusMonths(-2), otDay).plusDays(1)
                    beforeStartDatetime = temp
                    beforeEndDatetime = startDatetime.plusDays(-1)
                }

                // calMonth 0 uses the current range and 1 the previous one; any other value adds
                // nothing.
                when (otPeriod.calMonth) {
                    // current period
                    0 -> {
                        if (otPeriod.isAuto) {
                            val startAutoDateTime = DateTime(startDatetime)
                            val endAutoDateTime = DateTime(endDatetime)
                            val workTypeArray = otPeriod.getWorkTypeStringArray()
                            var currAutoDateTime = startAutoDateTime

                            // With startDay 1 the whole current range lies in thisMonth. With a
                            // later startDay, the days before the end month are read from
                            // beforeMonth.
                            while (currAutoDateTime <= endAutoDateTime) {
                                (if (currAutoDateTime.monthOfYear == endAutoDateTime.monthOfYear) thisMonth else beforeMonth).apply {
                                    // Days of the month the range ends in are looked up in
                                    // thisMonth, and those of the prior month in beforeMonth.
                                    val shiftDayData = this.getDay(currAutoDateTime.dayOfMonth) ?: return@apply
                                    // Current-range days use dayWorkType, the same as the other
                                    // overload.
                                    val currWorkType = shiftDayData.dayWorkType
                                    val corWorkType = currWorkType.let {
                                        if (it == null || !it.isValid) {
                                            ""
                                        } else {
                                            it.name
                                        }
                                    }

                                    // matching days without an exception get the auto time, others their recorded data
                                    if (workTypeArray.contains(corWorkType)
                                            && otType.autoExcept.where().equalTo("date", shiftDayData.date).findFirst() == null) {
                                        var curMinute = payList.get(otType.id)
                                        // For example, autoHour 2 and autoMinute 0 give 120
                                        // minutes per matching day; autoType 1 subtracts them.
                                        val calOTTime = otPeriod.autoHour * 60 + otPeriod.autoMinute
                                        if (otPeriod.autoType == 1) {
                                            curMinute -= calOTTime
                                        } else {
                                            curMinute += calOTTime
                                        }
                                        payList.put(otType.id, curMinute)
                                    } else {
                                        // One record per day, found by exact date, counts for days
                                        // that are not matched or are excepted.
                                        val data = otType.otDatas.where().equalTo("date", shiftDayData.date).findFirst()
                                        if (data != null) {
                                            var curMinute = payList.get(otType.id)
                                            val calOTTime = data.workHours * 60 + data.workMinutes
                                            if (data.type == 1) {
                                                curMinute -= calOTTime
                                            } else {
                                                curMinute += calOTTime
                                            }
                                            payList.put(otType.id, curMinute)
                                        }
                                    }
                                }
                                currAutoDateTime = currAutoDateTime.plusDays(1)
                            }
                        } else {
                            // Without auto, every record between the two midnight UTC bounds is
                            // summed, inclusive on both ends.
                            val result = otType.otDatas.where()
                                    .between("date", startDatetime.toDate(), endDatetime.toDate())
                                    .findAll()
                            result.forEach {
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        }
                    }
                    // previous period
                    1 -> {
                        // Auto time comes first and records second; autoDates keeps the two passes
                        // from counting the same day twice.
                        if (otPeriod.isAuto) {
                            val startAutoDateTime = DateTime(beforeStartDatetime)
                            val endAutoDateTime = DateTime(beforeEndDatetime)
                            val workTypeArray = otPeriod.getWorkTypeStringArray()
                            var currAutoDateTime = startAutoDateTime
                            val autoDates = HashSet<Date>()

                            while (currAutoDateTime <= endAutoDateTime) {
                                // With startDay 1 the whole previous range is in one month, so
                                // every day is read from beforeMonth. Days outside the end month
                                // add no auto time, but their records are still summed below.
                                beforeMonth.takeIf { currAutoDateTime.monthOfYear == endAutoDateTime.monthOfYear }?.apply {
                                    // Only days of the month the range ends in are looked up in
                                    // beforeMonth; earlier ones have no ShiftMonth given.
                                    val shiftDayData = this.getDay(currAutoDateTime.dayOfMonth) ?: return@apply
                                    // Previous-range days prefer changedWorkType and fall back to
                                    // workType.
                                    val currWorkType = shiftDayData.changedWorkType ?: shiftDayData.workType
                                    val corWorkType = currWorkType.let {
                                        if (it == null || !it.isValid) {
                                            ""
                                        } else {
                                            it.name
                                        }
                                    }
                                    if (!workTypeArray.contains(corWorkType)) {
                                        return@apply
                                    }

                                    // days listed in autoExcept get no auto time
                                    val exceptData = otType.autoExcept.where().equalTo("date", shiftDayData.date).findFirst()
                                    if (exceptData == null) {
                                        // Storing the date lets the record pass skip this day.
                                        autoDates.add(shiftDayData.date)
                                        var curMinute = payList.get(otType.id)
                                        val calOTTime = otPeriod.autoHour * 60 + otPeriod.autoMinute
                                        if (otPeriod.autoType == 1) {
                                            curMinute -= calOTTime
                                        } else {
                                            curMinute += calOTTime
                                        }
                                        payList.put(otType.id, curMinute)
                                    }
                                }
                                currAutoDateTime = currAutoDateTime.plusDays(1)
                            }

                            // Records in the previous range are added unless their date already
                            // received auto time.
                            val result = otType.otDatas.where()
                                    .between("date", beforeStartDatetime.toDate(), beforeEndDatetime.toDate())
                                    .findAll()
                            result.forEach {
                                if (it.date in autoDates) return@forEach
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        } else {
                            // Without auto, every record in the previous range counts.
                            val result = otType.otDatas.where()
                                    .between("date", beforeStartDatetime.toDate(), beforeEndDatetime.toDate())
                                    .findAll()
                            result.forEach {
                                var curMinute = payList.get(otType.id)
                                val calOTTime = it.workHours * 60 + it.workMinutes
                                if (it.type == 1) {
                                    curMinute -= calOTTime
                                } else {
                                    curMinute += calOTTime
                                }
                                payList.put(otType.id, curMinute)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The failure affects only this type; any minutes it already put stay, and the
                // loop goes on.
                e.printStackTrace()
            }
        }

        // Keys appear only for types that added at least one entry.
        return payList
    }
}
