package com.syvirio.todaywork

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A memo label (by the Room label's id) chosen as a filter of the memo list and search: the labels
 * with isSearch set are the ones searched in.
 */
open class Label(
    @PrimaryKey
    var id: Long = 0,
    var name: String = "",
    var color: String = "#ffffff",
    var isSearch: Boolean? = false
) : RealmObject()
