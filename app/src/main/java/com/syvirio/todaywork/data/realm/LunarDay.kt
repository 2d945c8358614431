/*
 * Realm record pairing a date with its lunar month, day and leap flag.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmObject
import za.ScheduleItem
import java.util.Date

open class LunarDay(
    var date : Date = Date(),
    var lunarMonth: Int = 0,
    var lunarDay: Int = 0,
    var isLeap : Boolean = false) : RealmObject() {

    fun toScheduleData(order: Int) : ScheduleItem {
        // The label has a leading space, so month 3 day 15 gives " 3.15".
        return ScheduleItem(
            "",
            String.format(" %d.%d", lunarMonth, lunarDay),
            2,
            0,
            order
        )
    }
}
