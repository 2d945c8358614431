/*
 * Serializable data holder tying an id, a group name and a WorkTypeG list to a start and end Date.
 * It also carries a company that defaults to -1 and lists of ChangeWorkG and WorkConditionDTO.
 */
package com.syvirio.todaywork.data

import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkTypeG
import java.io.Serializable
import java.util.Date

data class WorkPattern_temp (
    var id: Int,
    var group: String,
    var pattern: ArrayList<WorkTypeG>,
    var isPattern: Boolean = true,
    var startDate: Date,
    var endDate: Date,
    var company: Int = -1,
    var changeWorks: ArrayList<ChangeWorkG>,
    var workConditions: ArrayList<WorkConditionDTO>
) : Serializable
