package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syvirio.todaywork.data.network.model.AlarmDto

/**
 * One shift alarm, stored in the Alarm table. ringAt, ringWorkType and ring_type hold the next ring
 * the scheduler worked out (ringAt 0: none); use is false once an alarm that can't ring again is
 * switched off.
 */
@Entity(tableName = "Alarm")
data class AlarmEntity(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var b_id: Long,
    var name: String,
    var hour: Int,
    var minute: Int,
    var uri: String,
    var work_type_name: String,
    var day_type: Int,
    var work_type_json: String,
    var is_vibe: Boolean,
    var is_sound: Boolean,
    var user_label: String,
    var volume: Float,
    var is_repeat: Boolean,
    var is_on: Boolean,
    var create_at: Long,
    var week_day: Int,
    var will_end: Int,
    var condition: Int,
    var is_show_cheer: Boolean,
    var ios_alarm_sound: String?,
    var is_game: Boolean,
    var game_type: Int,
    var game_count: Int,
    var game_level: Int,
    var ringWorkType: String = "",
    var ringAt: Long = 0,
    var ring_type: Int = 0,
    var use: Boolean = true,
) {
    /**
     * The backup form: user_label goes back to name, and uri to both uri and uri_text. The entity
     * keeps no month, day or separate colours (work_type_json holds the colours), so those go as 0.
     */
    fun toDto(): AlarmDto = AlarmDto(
        id = id,
        name = user_label,
        month = 0,
        day = 0,
        hour = hour,
        minute = minute,
        uri = uri,
        uri_text = uri,
        work_type_name = work_type_name,
        day_type = day_type,
        work_type_bg_color = 0,
        work_type_text_color = 0,
        work_type_json = work_type_json,
        volume = volume,
        is_vibe = is_vibe,
        is_sound = is_sound,
        is_repeat = is_repeat,
        is_on = is_on,
        week_day = week_day,
        will_end = will_end,
        condition = condition,
        is_show_cheer = is_show_cheer,
        ios_alarm_sound = ios_alarm_sound,
        is_game = is_game,
        game_type = game_type,
        game_level = game_level,
        game_count = game_count,
    )
}
