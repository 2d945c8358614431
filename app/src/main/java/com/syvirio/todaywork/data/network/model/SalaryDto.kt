/*
 * Holds one salary record in network form and turns it into a Realm Salary object. It copies the
 * plain values across and parses the two pay date strings into Date values.
 */
package com.syvirio.todaywork.data.network.model

import androidx.annotation.Keep

import com.syvirio.todaywork.data.realm.Salary

import util.DateFormatter

import io.realm.Realm

import java.util.Date

@Keep
data class SalaryDto(
    var name: String,
    var pay: Double,
    var company: Int,
    var payday: Int,
    var is_repeat: Boolean,
    var pay_start_date: String,
    var pay_end_date: String,
    var cycle: Int,
    var is_fixed_type: Boolean,
    var is_pay_week_day: Boolean,
    var manual_month : Int,
){
    fun toRealmObject(realm:Realm, id:Int) : Salary{
        // Realm creates the object under primary key id, so this call must run inside a write
        // transaction, and id must not already be used by another Salary.
        val translate = realm.createObject(Salary::class.java, id)

        translate.name = name
        translate.pay = pay
        translate.payday = payday
        translate.isRepeat = is_repeat
        // If parsing gives null, the current date and time are stored instead; the end date below
        // follows the same rule.
        translate.payStartDate = DateFormatter.dateFormat.parse(pay_start_date) ?: Date()
        translate.payEndDate = DateFormatter.dateFormat.parse(pay_end_date) ?: Date()
        translate.isFixedType = is_fixed_type
        translate.cycle = cycle
        translate.isPayWeekDay=is_pay_week_day
        translate.manualMonth=manual_month
        return translate
    }
}
