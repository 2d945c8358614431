/*
 * Holds a minute count together with its day pay and pay amounts.
 */
package com.syvirio.todaywork.data.realm.dao

data class WorkPay(
        var minute: Int,
        var dayPay: Double,
        var pay: Double
)
