/*
 * AlarmDto holds an alarm as it arrives over the network and turns it into a local AlarmEntity.
 * The two conversion methods differ only in where work_type_json comes from. One uses the dto's
 * own nullable field, with null stored as an empty string. The other uses a string the caller
 * passes in. Both set id and b_id to 0, blank out name and copy the dto's name into user_label.
 * Month, day and the two work-type colour fields are not copied.
 */
package com.syvirio.todaywork.data.network.model

import entity.AlarmEntity

data class AlarmDto(
    var id: Long,
    var name: String,
    var month: Int,
    var day: Int,
    var hour: Int,
    var minute: Int,
    var uri: String,
    var uri_text: String,
    var work_type_name: String,
    var day_type: Int,
    var work_type_bg_color: Int,
    var work_type_text_color: Int,
    var work_type_json: String?,
    var volume: Float,
    var is_vibe: Boolean,
    var is_sound: Boolean,
    var is_repeat: Boolean,
    var is_on: Boolean,
    var week_day: Int,
    var will_end: Int,
    var condition: Int,
    var is_show_cheer: Boolean,
    var ios_alarm_sound: String?,
    var is_game: Boolean,
    var game_type: Int,
    var game_level: Int,
    var game_count: Int,
) {
    /**
     * The uri field prefers uri_text and falls back to uri only when uri_text is empty, so
     * uri_text "" with uri "a" stores "a". create_at is read from the clock on each call, so two
     * conversions of one dto differ there.
     */
    fun toRoomObject(): AlarmEntity {
        return AlarmEntity(
            id = 0,
            b_id = 0,
            name = "",
            hour = hour,
            minute = minute,
            uri = this.uri_text.ifEmpty { uri },
            work_type_name = work_type_name,
            day_type = day_type,
            work_type_json = this.work_type_json ?: "",
            is_vibe = is_vibe,
            is_sound = is_sound,
            user_label = name,
            volume = volume,
            is_repeat = is_repeat,
            is_on = is_on,
            create_at = System.currentTimeMillis(),
            week_day = week_day,
            will_end = will_end,
            condition = condition,
            is_show_cheer = is_show_cheer,
            ios_alarm_sound = ios_alarm_sound,
            is_game = is_game,
            game_type = game_type,
            game_count = game_count,
            game_level = game_level
        )
    }

    /**
     * The dto's own work_type_json is ignored here even when it is non-null; the caller's
     * workTypeJson is stored as given.
     */
    fun toRoomObject(workTypeJson: String): AlarmEntity {
        return AlarmEntity(
            id = 0,
            b_id = 0,
            name = "",
            hour = hour,
            minute = minute,
            uri = this.uri_text.ifEmpty { uri },
            work_type_name = work_type_name,
            day_type = day_type,
            work_type_json = workTypeJson,
            is_vibe = is_vibe,
            is_sound = is_sound,
            user_label = name,
            volume = volume,
            is_repeat = is_repeat,
            is_on = is_on,
            create_at = System.currentTimeMillis(),
            week_day = week_day,
            will_end = will_end,
            condition = condition,
            is_show_cheer = is_show_cheer,
            ios_alarm_sound = ios_alarm_sound,
            is_game = is_game,
            game_type = game_type,
            game_count = game_count,
            game_level = game_level
        )
    }
}
