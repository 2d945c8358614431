/*
 * Maps each alarm game to its stored number, its analytics name and its title string; fromInt
 * turns a stored number back into a game.
 */
package game

import com.syvirio.todaywork.R

/**
 * The wake-up games by their stored number (AlarmEntity.game_type): solve sums on the number pad,
 * type a sentence from R.raw.alarm_game, find the sticker shown, find the colour named, tap
 * letters or numbers in order. nameForEvent names the game in analytics events.
 */
enum class AlarmGameType(val value: Int, val nameForEvent: String, val title: Int) {
    CALCULATE(0, "calculate", R.string.alarm_game_type_calculate),
    WRITE(1, "write", R.string.alarm_game_type_write),
    STICKER(2, "sticker", R.string.alarm_game_type_sticker),
    /**
     * No constant uses 3, so a stored 3 also comes back from fromInt as WRITE.
     */
    COLOR(4, "color", R.string.alarm_game_type_color),
    ALPHABET(5, "alphabet", R.string.alarm_game_type_alphabet),
    NUMBER(6, "number", R.string.alarm_game_type_number);

    companion object {
        /** An unknown number is the write game, the default type. */
        fun fromInt(value: Int): AlarmGameType = values().find { it.value == value } ?: WRITE
    }
}
