/*
 * Realm record for one date on which a memo was marked done. Realm fills owners with the memos
 * whose doList holds it.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.MemoTodoDto
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import util.DateFormatter
import java.util.Date

open class MemoToDo(
    var date : Date = Date(),
    @LinkingObjects("doList")
    val owners: RealmResults<Memo>? = null
) : RealmObject() {

    fun toDto(memoId: Int) : MemoTodoDto {
        // The date-only format drops the time of day. The memo id comes from the caller, not from
        // owners.
        return MemoTodoDto(
            -1,
            DateFormatter.dateFormat.format(date),
            memoId
        )
    }
}
