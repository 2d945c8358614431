/*
 * Room entity for a named, colored, sortable label with a converted channel list, which toDto
 * turns into a MemoLabelDto.
 */
package com.syvirio.todaywork.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import java.util.Collections
import com.google.gson.Gson

@Entity(tableName = "memo_label")
data class MemoLabel(@PrimaryKey(autoGenerate = true) var labelId: Long = 0,
                     @ColumnInfo(name = "name") var name: String = "",
                     @ColumnInfo(name = "color") var color: String = "#ffffff",
                     @ColumnInfo(name = "sort") var sort: Int = 1,
                     @TypeConverters(Converters::class)
                     @ColumnInfo(name = "channelList") var channelList: List<String> = Collections.emptyList()) {
    fun toDto(): MemoLabelDto {
        // The DTO gets -1 in its first field, labelId cut to Int, and channelList as JSON text, so
        // ["a","b"] becomes ["a","b"] as a string.
        return MemoLabelDto(-1, labelId.toInt(), name, color, sort, Gson().toJson(channelList))
    }
}
