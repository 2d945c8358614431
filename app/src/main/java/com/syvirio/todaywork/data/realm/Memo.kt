/*
 * Realm-stored memo with colors, repeat settings and a list of dates marked done, which converts
 * to a network DTO. Completion is tracked per date through the doList links to MemoToDo records.
 * toDto copies every field into the snake_case DTO and formats the dates as strings with
 * DateFormatter.
 */
package com.syvirio.todaywork.data.realm

import android.graphics.Color
import com.syvirio.todaywork.data.network.model.MemoDto
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import util.DateFormatter
import java.util.Date

open class Memo(
    @PrimaryKey
    var id: Int = 0,
    var text: String = "",
    var createdAt: Date = Date(),
    var endDate: Date? = null,
    var color: Int = Color.parseColor("#424242"),
    var backgroundColor: Int? = null,
    var isRepeatWork: Boolean = false,
    var repeatWork: String = "",
    var isRepeatWeek: Boolean = false,
    var repeatWeek: Int = -1,
    var isRepeatDay : Boolean = false,
    var repeatMode : Int = 1,
    var repeatDayEnd : Date = Date(),
    var repeatDayEndMonth : Int = -1,
    var repeatDayEndDay : Int = -1,
    var isLunarRepeat : Boolean = false,
    var imageId: Int = -1,
    var sort: Int = 1,
    var isDo: Boolean = false,
    var doList: RealmList<MemoToDo> = RealmList(),
    var imageUri: String? = null
    ) : RealmObject() {

    /**
     * True when any done entry's date equals the given one. Date equality compares milliseconds,
     * so the same day at a different time counts as not done.
     */
    fun isDone(date: Date): Boolean {
        return doList.firstOrNull { it.date == date} != null
    }

    fun toDto(): MemoDto {

        // Reads the property once into a local, so the value formatted below is the same one
        // checked for null.
        val endDate = endDate
        // repeatDayEnd uses the date-only format, while createdAt and endDate use the full
        // date-time format. A null endDate stays null in the DTO.
        return MemoDto(
            id = id,
            memo = text,
            color = color,
            background_color = backgroundColor,
            is_repeat_work = isRepeatWork,
            repeat_work = repeatWork,
            is_repeat_week = isRepeatWeek,
            repeat_week = repeatWeek,
            is_repeat_day = isRepeatDay,
            repeat_mode = repeatMode,
            repeat_day_end = DateFormatter.dateFormat.format(repeatDayEnd),
            repeat_day_end_month = repeatDayEndMonth,
            repeat_day_end_day = repeatDayEndDay,
            image_id = imageId,
            is_do = isDo,
            is_lunar_repeat = isLunarRepeat,
            image_uri = imageUri,
            date_time = DateFormatter.allDateFormat.format(createdAt),
            end_date = endDate?.let {
                DateFormatter.allDateFormat.format(it)
            },
            sort = sort
        )
    }
}
