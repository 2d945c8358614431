/*
 * Network record of a memo repeat exception: date string and memo number.
 */
package com.syvirio.todaywork.data.network.model

data class MemoRepeatExceptDto(var id: Int, var date: String, var memo: Int)
