/*
 * Realm-stored vacation allowance: a number of days granted between a start and an end date. Its
 * owning VacationType is found by Realm through that type's periods list and is read back only
 * through getOwners. getLeftDays uses that owner's usage records to work out what is still
 * unspent, while the string helpers and toDto render the dates for display and for the network.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import util.DateUtil
import util.DateFormatter as StringUtil
import java.util.Date

open class VacationPeriod(
    id: Int = 0,
    days: Double = 0.0,
    startDate: Date = Date(),
    endDate: Date = Date(),
    owners: RealmResults<VacationType>? = null
) :RealmObject() {
    var days: Double = 0.0

    @PrimaryKey
    var id: Int = 0

    var startDate: Date
    var endDate: Date

    //소유주. 1:n 관계. @LinkingObjects 참고
    @LinkingObjects("periods")
    private val owners: RealmResults<VacationType>? = owners

    init {
        this.id = id
        this.days = days
        this.startDate = startDate
        this.endDate = endDate
    }

    fun getOwners(): RealmResults<VacationType>? {
        return owners
    }

    fun getDaysAsString(): String {
        return days.toString()
    }

    /**
     * isShort only picks which form of DateUtil.getYearMonthDayString is called. Both forms use ".
     * " as the separator.
     */
    fun getStartDateDotString(isShort: Boolean = true): String {
        return if (isShort) DateUtil.getYearMonthDayString(startDate, ". ")
        else DateUtil.getYearMonthDayString(startDate, ". ", true)
    }

    fun getEndDateDotString(isShort: Boolean = true): String {
        return if (isShort) DateUtil.getYearMonthDayString(endDate, ". ")
        else DateUtil.getYearMonthDayString(endDate, ". ", true)
    }

    /**
     * The result is the granted days minus the usage of every record of the first owner dated
     * within the period. For example, 15.0 days with records of 1.0 and 0.5 in range gives 13.5.
     */
    fun getLeftDays(): Double {
        // A period that no type links to has nothing to count against, so it reports 0.0 rather
        // than its full days.
        if (getOwners().isNullOrEmpty()) {
            return 0.0
        } else {
            getOwners()!!.get(0)?.let { ownerRealm ->
                var leftDays = days

                // Both bounds are inclusive and compare whole Date values, time of day included. A
                // record is counted only if it falls between the stored start and end instants.
                val vacationData = ownerRealm.data
                    .where()
                    .greaterThanOrEqualTo("date", startDate)
                    .lessThanOrEqualTo("date", endDate)
                    .findAll()

                for (item in vacationData) {
                    leftDays -= item.usage
                }

                return leftDays
            }
        }

        return 0.0
    }

    fun getRangeDate(isShort: Boolean = true): String {
        return getStartDateDotString(isShort) + "  ~  " + getEndDateDotString(isShort)
    }

    /**
     * As with VacationData, the index comes from the caller, and both dates go through the same
     * formatter.
     */
    fun toDto(index: Int):VacationPeriodDto {
        val days = this.days
        val startDate = StringUtil.dateFormat.format(this.startDate)
        val endDate = StringUtil.dateFormat.format(this.endDate)

        return VacationPeriodDto(index, days, startDate, endDate)
    }
}
