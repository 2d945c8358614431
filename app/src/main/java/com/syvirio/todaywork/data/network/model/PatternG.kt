/*
 * Describes a group's work pattern with a date range, a company (-1 by default), a sort order and
 * two lists of ChangeWorkG entries, of which the local one may be null.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.ChangeWorkG
import java.io.Serializable

/**
 * Java serialization of this object succeeds only if each ChangeWorkG element in the lists is also
 * Serializable.
 */
data class PatternG(
    var id: Int,
    var group: String,
    var pattern: String ,
    var is_pattern: Boolean ,
    var start_date: String,
    var end_date: String,
    var isSelected: Boolean = false,
    var isCoworkVisible: Boolean = true,
    var company: Int = -1,

    var change_works: List<ChangeWorkG> = ArrayList(),
    var local_change_works: ArrayList<ChangeWorkG>? = ArrayList(),

    var isModified: Boolean = false,
    var sort: Int = 1,
    var user_id: Int = 0
):Serializable
