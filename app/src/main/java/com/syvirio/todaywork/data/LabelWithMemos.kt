/*
 * Room pairs one memo label with all memos whose memo_label column matches the label's id.
 */
package com.syvirio.todaywork.data

import androidx.room.Embedded
import androidx.room.Relation

data class LabelWithMemos (
    @Embedded val label: MemoLabel,
    @Relation(
        parentColumn = "id",
        entityColumn = "memo_label"
    )
    val memoList: List<Memo>
)
