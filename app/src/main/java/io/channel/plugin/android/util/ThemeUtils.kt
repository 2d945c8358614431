/*
 * Decides whether dark styling applies. DARK and LIGHT give a fixed answer, while SYSTEM follows
 * the device's night-mode configuration bit.
 */
@file:JvmName("ThemeUtils")

package io.channel.plugin.android.util

import android.content.Context
import android.content.res.Configuration
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.AppearanceStore

fun isShownInDarkTheme(context: Context): Boolean {
    return when (AppearanceStore.getCurrentAppearance()) {
        Appearance.DARK -> true
        Appearance.LIGHT -> false
        Appearance.SYSTEM -> context.isSystemDarkTheme()
    }
}

fun Context.isSystemDarkTheme(): Boolean =
    resources.configuration.uiMode and
        /**
         * Masks uiMode down to its night bits, so an undefined night mode counts as not dark.
         */
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Same mapping as above, but for a given appearance instead of the stored one.
 */
fun isShownInDarkTheme(context: Context, appearance: Appearance): Boolean {
    return when (appearance) {
        Appearance.DARK -> true
        Appearance.LIGHT -> false
        Appearance.SYSTEM -> context.isSystemDarkTheme()
    }
}
