/*
 * Mutable, Serializable record of one group's work pattern between a start and end date, carrying
 * changed works, work conditions and locked works; company and userId default to -1.
 */
package com.syvirio.todaywork.data

import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO

import java.io.Serializable
import java.util.Date

data class CoWorkPattern (
	var id: Int,
	var group: String,
	var pattern: String,
	var isPattern: Boolean = true,
	var startDate: Date,
	var endDate: Date,
	var company: Int = -1,
	var changeWorks: List<ChangedWorkTemp>,
	var workConditions: ArrayList<WorkConditionDTO>,
	var lockWorks: ArrayList<LockWorkDto>,
	var diffDays: ArrayList<Date> = arrayListOf(),
	var isMyGroup: Boolean = false,
	var userId: Int = -1
): Serializable
