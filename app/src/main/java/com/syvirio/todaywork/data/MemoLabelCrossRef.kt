/*
 * Links one memo id to one label id; the pair is the primary key, so it is stored once.
 */
package com.syvirio.todaywork.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["id", "label_id"])
data class MemoLabelCrossRef(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "label_id")
    val labelId: Long
)
