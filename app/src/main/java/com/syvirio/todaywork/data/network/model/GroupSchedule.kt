/*
 * Holds one user's schedule data as a single record: a fixed id and name, a selected pattern, a
 * backup date kept as text, and lists of DTOs, where memo, vacation and schedule may be null.
 */
package com.syvirio.todaywork.data.network.model

/**
 * The generated equals and hashCode read every field, including the list contents, so changing a
 * var or a list changes the result.
 */
data class GroupSchedule(
    val user_id: Int,
    val user_name: String,
    var selected_pattern: PatternG,
    var last_backup_date:String,
    var user_worktype: ArrayList<UserWorkTypeDto>,
    var user_workschedule: WorkScheduleDto?,
    var user_change: ArrayList<ChangePatternDto>,
    var user_workcondition: ArrayList<WorkConditionDTO>,
    var user_lockedpattern: ArrayList<LockWorkDto>,
    var user_worktype_period: ArrayList<WorkTypePeriodDto>,
    var user_worktime: ArrayList<WorkTimeDto>,
    var memo: ArrayList<MemoDto>?,
    var vacation_type: ArrayList<VacationTypeDto>?,
    var vacation_data: ArrayList<VacationDataDto>?
)
