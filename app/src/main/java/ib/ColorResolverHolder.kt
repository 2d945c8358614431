package ib

import android.graphics.Color

object ColorResolverHolder {
    /**
     * Text colour that reads on an event of the given background: dark grey on light colours,
     * white on dark ones; no background counts as light.
     */
    fun getEventTextColor(backgroundColor: Int?, isDarkTheme: Boolean = false): Int {
        val color = backgroundColor ?: return if (isDarkTheme) Color.WHITE else Color.parseColor("#424242")
        val luminance = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000
        return if (luminance >= 160) Color.parseColor("#424242") else Color.WHITE
    }
}
