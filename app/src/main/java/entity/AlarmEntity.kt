package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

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
)
