/*
 * Groups one user's memos, vacation types and vacation records into one Serializable value, each
 * held as a mutable ArrayList.
 */
package com.syvirio.todaywork.data.network.model

import java.io.Serializable
import java.util.ArrayList

data class GroupData(
    val user_id: Int,
    var memo: ArrayList<MemoDto>,
    var vacation_type: ArrayList<VacationTypeDto>,
    var vacation_data: ArrayList<VacationDataDto>
) : Serializable
