/*
 * Serializable record pairing a user id with a group schedule, a group flag and an untyped
 * difference value.
 */
package com.syvirio.todaywork.data.network.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Schedule(
    val user_id : Int,
    val new_schedule : GroupSchedule,
    val is_my_group : Boolean,
    val difference : Any
) : Serializable
