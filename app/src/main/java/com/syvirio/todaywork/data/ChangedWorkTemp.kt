/*
 * Same fields as ChangeWorkG but with a parsed Date, and Serializable.
 */
package com.syvirio.todaywork.data

import java.io.Serializable
import java.util.Date

data class ChangedWorkTemp(
    var id: Int,
    var type: String,
    var target_date: Date,
    var change_work_type: String) : Serializable {

}
