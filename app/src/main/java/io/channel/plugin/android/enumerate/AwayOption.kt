/*
 * Maps the server's away-option string to an enum value.
 */
package io.channel.plugin.android.enumerate

/**
 * What the channel shows out of its operating hours.
 */
enum class AwayOption(val value: String) {
    ACTIVE("active"),
    DISABLED("disabled"),
    HIDDEN("hidden");

    /**
     * The match is exact and case-sensitive, so "Hidden" matches nothing and falls back.
     */
    companion object {
        /** ACTIVE when the channel gives none or one this does not know. */
        fun fromValue(value: String?): AwayOption = values().firstOrNull { it.value == value } ?: ACTIVE
    }
}
