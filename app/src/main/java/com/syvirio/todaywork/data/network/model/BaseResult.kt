/*
 * Paged list: count, nullable next/previous strings, results, and user_id defaulting to -1.
 */
package com.syvirio.todaywork.data.network.model

import java.util.ArrayList

data class BaseResult<T> (
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: ArrayList<T>,
    val user_id: Int = -1
)
