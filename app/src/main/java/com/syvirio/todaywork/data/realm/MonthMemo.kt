/*
 * Realm record holding free text for one year and month, keyed by id.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.MonthMemoDto
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MonthMemo(
    @PrimaryKey var id: Int = 0,
    var year: Int = -1,
    var month: Int = -1,
    var text: String = "")
    : RealmObject() {

    fun toDto(): MonthMemoDto {
        // Only year, month and text are sent, and the id stays local.
        return MonthMemoDto(
            year,
            month,
            text
        )
    }
}
