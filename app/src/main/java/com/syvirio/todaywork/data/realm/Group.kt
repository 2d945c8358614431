/*
 * Stores a named group as a Realm object, with its pattern strings and a selection flag.
 */
package com.syvirio.todaywork.data.realm

import io.realm.RealmList
import io.realm.RealmObject

open class Group(
        var id: Int = 0,
        var group: String = "",
        var patterns: RealmList<String> =  RealmList<String>(),
        var is_pattern: Boolean = true,
        var isSelected: Boolean = false
) : RealmObject()
