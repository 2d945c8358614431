/*
 * Lists the three appearance choices a caller can set for the plugin.
 */
package io.channel.plugin.android.open.model

/**
 * The plugin's look: light, dark, or as the system is set.
 */
enum class Appearance {
    LIGHT,
    DARK,
    SYSTEM
}
