/*
 * Holds one calendar day's shift state: base and changed work types, holiday info, day vacations,
 * overtime entries, pay figures, schedule items and status flags. Nested Ot and DayVacation
 * records carry per-entry data. getDayWorkType prefers the changed work type over the base one.
 * The isExceptCal properties report whether any day vacation opts out of pay or time.
 */
package com.syvirio.todaywork.data

import android.graphics.Bitmap
import android.util.SparseArray
import com.syvirio.todaywork.data.realm.WorkType
import za.ScheduleItem
import java.util.Date

class ShiftDay {
    data class Ot(
        var otId: Int = -1,
        var otName: String = "",
        var otMinute: Int = 0,
        var otColor: Int = -1,
        var otPnType: Int = 0,
        var isVisible: Boolean = true
    )

    /**
     * backgroundColor and textColor have no defaults, so every DayVacation must be built with both
     * colors.
     */
    data class DayVacation(
        var name: String = "",
        var usage: Double = 0.0,
        var backgroundColor: Int,
        var textColor: Int,
        var isVisible: Boolean = true,
        var isIncludePay: Boolean = true,
        var isIncludeTime: Boolean = true
    )

    var date = Date()
    var patternNum = -1
    var lockDayId = -1
    var workType: WorkType? = null
    var changedWorkType: WorkType? = null
    var holidayState = 0
    var holidayName = "" //휴일 이름
    var dayVacationArray = ArrayList<DayVacation>()
    var scheduleData = ArrayList<ScheduleItem>()
    var isChangeDay = false
    var lunarDay = ""
    var salaryName = ""
    var otArray = ArrayList<Ot>()
    var vacationUsage: Double? = null
    var workPayArray = SparseArray<Double>()
    var workTypePaySum = 0.0
    var isOtPayDay = false
    var isDelayDay = false
    var isLockDay = false  //현재 lock 되었음
    var stickerImage: Bitmap? = null
    var isOt = false
    var isAutoOt = false

    // changed work type wins over the pattern's work type; invalid realm objects are ignored
    @get:JvmName("dayWorkType")
    val dayWorkType: WorkType? get() = getDayWorkType()

    fun getDayWorkType(): WorkType? {
        // If changedWorkType is null or invalid, the base workType is used; null when neither is
        // valid.
        return if(changedWorkType?.isValid() == true) changedWorkType
        else if(workType?.isValid() == true) workType
        else null
    }

    val isExceptCalPay: Boolean
        get() {
            // An empty array gives false, and one vacation with isIncludePay false makes it true.
            for (dv in dayVacationArray) {
                if (!dv.isIncludePay) return true
            }
            return false
        }

    val isExceptCalTime: Boolean
        get() {
            for (dv in dayVacationArray) {
                if (!dv.isIncludeTime) return true
            }
            return false
        }
}
