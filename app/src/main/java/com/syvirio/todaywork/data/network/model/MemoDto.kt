/*
 * Converts a memo received from the network into the local Memo entity. MemoDto holds the server's
 * snake_case fields. toRoomObject parses the UTC timestamp strings with one of two Joda
 * formatters, the plain date strings with DateFormatter.dateFormat, and the JSON ring list with
 * Gson. The companion formatters are shared by every instance, and each conversion builds a new
 * Memo.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.Memo
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import util.DateFormatter
import com.google.gson.Gson
import java.io.Serializable
import java.util.Collections

/**
 * id and sub_id default to -1, and neither value is copied into the Memo built below.
 */
data class MemoDto(
    var id: Int = -1,
    var sub_id: Int = -1,
    var memo: String,
    var color: Int, //사용자 정의 선택한 글자 색상
    var background_color: Int? = null,    //사용자 지정 선택한 배경 색상
    var is_repeat_work: Boolean,
    var repeat_work: String,  //반복 작업(일정/할 일)
    var is_repeat_week: Boolean, //주간 반복 설정을 하는 경우
    var repeat_week: Int,    //하나의 정수를 통해 요일별 반복 여부 확인
    var is_repeat_day: Boolean,  //일간 반복 설정을 하는 경우
    var repeat_mode: Int,  //일간 반복 설정 모드
    var repeat_day_end: String,  //반복을 멈출 날짜
    var repeat_day_end_month: Int,   //반복을 멈출 N개월
    var repeat_day_end_day: Int,
    var image_id: Int, //장식 아이콘 선택
    var is_do: Boolean, //완료 여부
    var is_lunar_repeat: Boolean,    //음력으로 반복
    var image_uri: String? = null, //이미지를 선택한 경우 추가될 수 있는 이미지
    var ring_list: String? = null,
    var date_time: String,
    var end_date_time: String? = null,
    var is_all_day: Boolean = true,
    var date: String? = null,
    var end_date: String? = null,
    var repeat_end: String? = null,
    var sort: Int,
    var url: String = "",
    var label: List<Int> = Collections.emptyList(),
    var repeat_except_list: List<String> = Collections.emptyList(), //반복 일정에서 제외할 날짜들
    var todo_list: List<String> = Collections.emptyList(),
) : Serializable {
    companion object {
        /**
         * Matches whole-second timestamps that end in a literal Z, such as 12:30:05Z, and reads
         * them as UTC rather than the device time zone.
         */
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC()

        /**
         * Uses the same layout with exactly six fraction digits, such as 12:30:05.123456Z.
         */
        val milliFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZoneUTC()
    }

    /**
     * The Memo id is always set to 0 instead of the server id, and label and repeat_except_list
     * are not carried over. A null or empty ring_list is turned into "[]", so Gson yields an empty
     * list.
     */
    fun toRoomObject() =
        Memo(
            id = 0,
            text = memo,
            createdAt = try {
                // Tries the whole-second pattern first. If that throws IllegalArgumentException,
                // the catch retries with the six-digit pattern, and a second failure propagates
                // out of toRoomObject.
                date_time?.let { formatter.parseDateTime(it).toDate() } ?: DateFormatter.dateFormat.parse(
                    date
                )
            } catch (e: IllegalArgumentException) {
                // 마이크로초가 포함된 형식으로 다시 시도
                date_time?.let { milliFormatter.parseDateTime(it).toDate() } ?: DateFormatter.dateFormat.parse(
                    date
                )
            },
            endDate = end_date_time?.let {
                // end_date_time is used first, with the same two-pattern retry. Only when it is
                // null is end_date parsed with DateFormatter. If both are null, endDate is null.
                try {
                    formatter.parseDateTime(it).toDate()
                } catch (e: IllegalArgumentException) {
                    milliFormatter.parseDateTime(it).toDate()
                }
            } ?: end_date?.let {
                DateFormatter.dateFormat.parse(it)
            },
            color = color,
            backgroundColor = background_color,
            isRepeatWork = is_repeat_work,
            repeatWork = repeat_work,
            isRepeatWeek = is_repeat_week,
            repeatWeek = repeat_week,
            isRepeatDay = is_repeat_day,
            repeatMode = repeat_mode,
            repeatDayEnd = DateFormatter.dateFormat.parse(repeat_day_end),
            repeatDayEndMonth = repeat_day_end_month,
            repeatDayEndDay = repeat_day_end_day,
            imageId = image_id,
            isDo = is_do,
            isLunarRepeat = is_lunar_repeat,
            imageUri = image_uri,
            ringList = Gson().fromJson(if(ring_list.isNullOrEmpty()) "[]" else ring_list, Array<Int>::class.java).toList(),
            repeatEnd = repeat_end?.let(DateFormatter.dateFormat::parse),
            isAllDay = is_all_day,
            sort = sort,
            url = url,
            doList = todo_list.map { DateFormatter.dateFormat.parse(it) },
        )
}
