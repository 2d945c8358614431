/*
 * Holds one work change with its target date as text and converts it into a ChangedWorkTemp.
 */
package com.syvirio.todaywork.data

import util.DateFormatter as StringUtil

data class ChangeWorkG(
    var id: Int,
    var type: String,
    var target_date: String,
    var change_work_type: String)
{
    fun toTemp() : ChangedWorkTemp {
        // target_date must match the shared formatter's pattern for parsing to succeed.
        return ChangedWorkTemp(id, type, StringUtil.dateFormat.parse(target_date), change_work_type)
    }


}
