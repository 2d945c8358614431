/*
 * Serializable bundle of a user's name, selected pattern and company, plus lists of patterns, work
 * types, schedules, pattern changes, work conditions, memos and memo labels. Only the last backup
 * date is nullable, and it defaults to null.
 */
package com.syvirio.todaywork.data.network.model

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class ShareData(
    var user_name: String,
    var selected_pattern: Int,
    var last_backup_date: String? = null,
    var user_company: UserCompanyDto,
    var user_pattern: ArrayList<UserPatternDTO>,
    var user_worktype: ArrayList<UserWorkTypeDto>,
    var user_workschedule: ArrayList<WorkScheduleDto>,
    var user_change: ArrayList<ChangePatternDto>,
    var user_workcondition: ArrayList<WorkConditionDTO>,
    var user_memo: ArrayList<MemoDto>,
    var user_memo_label: ArrayList<MemoLabelDto>
) : Serializable
