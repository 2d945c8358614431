/*
 * Maps the channel's response-delay string to an enum value that carries its short translation
 * key, icon and colour resources for display.
 */
package io.channel.plugin.android.enumerate

import com.dordavel.channel.plugin.android.R

/**
 * How soon the channel says it answers, with its short text key and icon.
 */
enum class ExpectedResponseDelay(val value: String, val shortKey: String, val iconId: Int, val iconColorId: Int) {
    /**
     * All three values use the same clock icon. Only the colour resource tells them apart.
     */
    Instant("instant", "ch.expected_response_delay.short.instant", R.drawable.ch_icon_clock, R.color.ch_bgtxt_green_normal),
    Normal("normal", "ch.expected_response_delay.short.normal", R.drawable.ch_icon_clock, R.color.ch_bgtxt_navy_normal),
    Delayed("delayed", "ch.expected_response_delay.short.delayed", R.drawable.ch_icon_clock, R.color.ch_bgtxt_red_normal);

    /**
     * The match is exact and case-sensitive, so "INSTANT" yields Normal.
     */
    companion object {
        /** Normal when the channel gives none or one this does not know. */
        fun fromValue(value: String?): ExpectedResponseDelay = values().firstOrNull { it.value == value } ?: Normal
    }
}
