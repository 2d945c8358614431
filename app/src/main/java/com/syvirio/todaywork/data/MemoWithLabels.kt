/*
 * Room result pairing one embedded memo with the MemoLabel rows linked to it through
 * MemoLabelCrossRef.
 */
package com.syvirio.todaywork.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class MemoWithLabels(
    @Embedded val memo: Memo,
    @Relation(
        parentColumn = "id",
        entityColumn = "labelId",
        associateBy = Junction(MemoLabelCrossRef::class)
    )
    val labelList: List<MemoLabel>?
)
