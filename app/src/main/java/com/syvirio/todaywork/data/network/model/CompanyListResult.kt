/*
 * Holds one company with its patterns and work types, and merges work types stored in Realm under
 * the same id into it. Stored entries with ids below 1000000 only recolor matching entries, while
 * higher ids are appended when missing.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.dao.companyDao
import io.realm.Realm
import java.io.Serializable

data class CompanyListResult(
    var id: Int,
    var name: String,
    var version: Int,
    var sort: Int,
    var patterns: ArrayList<PatternG>,
    var work_types: ArrayList<WorkTypeG>,
    var note: String? = "",
    var created_at: String
) : Serializable {
    fun addExistWorkType(realm: Realm) {
        // Ids below 1000000 take the stored colors; others are added when not yet in the list
        realm.companyDao().findFirst(this.id)?.work_types?.forEach {
            if (it.id < 1000000) {
                val workType = this.work_types.find { g -> g.id == it.id }
                workType?.let { t ->
                    t.shape_color = it.shape_color ?: "#ffffff"
                    t.text_color = it.text_color ?: "#3c3c3c"
                }
            } else {
                if (this.work_types.filter { g -> g.id == it.id }.isEmpty()) {
                    this.work_types.add(it.toWorkTypeG())
                }
            }
        }

        if (this.work_types.size > 1) {
            // Appended entries land at the end, so sorting by sort reorders the merged list.
            this.work_types.sortBy { it.sort }
        }
    }
}
