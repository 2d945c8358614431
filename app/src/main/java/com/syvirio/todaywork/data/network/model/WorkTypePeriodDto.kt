/*
 * Maps a work-type period received over the network, with snake_case fields, onto a Realm
 * WorkTypePeriod created under the caller's id, turning its date strings into Date values.
 */
package com.syvirio.todaywork.data.network.model

import org.joda.time.DateTime as LocalDateTimeValue
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.data.realm.dao.workTypePeriodDao
import util.DateFormatter
import io.realm.Realm
import java.text.ParseException
import java.util.Date

data class WorkTypePeriodDto(
    var id: Int? = null,
    var start_time: Int? = null,
    var end_time: Int? = null,
    var reduce_time: Int? = null,
    var pay: Double = 0.0,
    var cal_period: Int = 1,
    var cal_month: Int = 0,
    var payday: Int = 25,
    var cal_start_date: String = "",
    var cal_end_date: String = "",
    var user_worktype: Int = -1,
    var is_pay_week_day: Boolean = false,
    var day_pay: Double = 0.0,
    var type: Int = 0,
    var week_start_date: String? = null,
    var local_id: Int = 0
) {
    /**
     * The declared ParseException comes from DateFormatter parsing the two cal date strings; a
     * malformed week_start_date raises Joda's IllegalArgumentException instead.
     */
    @Throws(ParseException::class)
    fun toRealmObject(realm: Realm, periodId: Int): WorkTypePeriod {
        // The week start is optional: null leaves weekStartDate null, otherwise the text is read
        // as an ISO date-time. Parsing before createObject means a bad value fails before any
        // object exists.
        val stDate: Date? = week_start_date?.let {
            LocalDateTimeValue.parse(it).toDate()
        }

        val realmObject = realm.workTypePeriodDao().createObject(periodId)
        realmObject.startTime = start_time
        realmObject.endTime = end_time
        realmObject.reduceTime = reduce_time

        realmObject.pay = pay
        realmObject.dayPay = day_pay

        realmObject.calPeriod = cal_period
        realmObject.calMonth = cal_month
        realmObject.payDay = payday
        // Unlike the week date, these parses run after the object is created, so a failure here
        // leaves it partly filled.
        realmObject.calStartDate = DateFormatter.dateFormat.parse(cal_start_date)
        realmObject.calEndDate = DateFormatter.dateFormat.parse(cal_end_date)
        realmObject.isPayWeekDay = is_pay_week_day

        realmObject.weekStartDate = stDate
        realmObject.type = type

        return realmObject
    }
}
