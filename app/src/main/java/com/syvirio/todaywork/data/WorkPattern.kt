/*
 * Groups a WorkType list with start and end Dates, a pattern flag that defaults to true, and a
 * further Date list.
 */
package com.syvirio.todaywork.data

import com.syvirio.todaywork.data.realm.WorkType
import java.util.Date

data class WorkPattern (
    var pattern: ArrayList<WorkType>,
    var startDate: Date,
    var endDate: Date,
    var isPattern: Boolean = true,
    var delayPattern: ArrayList<Date>
)
