/*
 * Turns colour resources and ints into the forms that views and the server use, and picks readable
 * text colours.
 */
package ib

import android.content.res.Resources
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat

/** Colour look-ups for views and models. */
object ColorResolverHolder {

    /** The colour resource in the current theme (night values when dark mode is on). */
    fun getColor(resources: Resources, colorRes: Int): Int =
        ResourcesCompat.getColor(resources, colorRes, null)

    /** The colour as it is sent to the server: "#AARRGGBB". */
    fun getColorString(color: Int): String = String.format("#%08X", color)

    /**
     * Black or white text for an event drawn on the given background, by weighted brightness
     * (0.299 R + 0.587 G + 0.114 B) against 186: yellow gets black, pure red gets white. With no
     * background the text follows the theme: black, or white when isDarkTheme.
     */
    fun getEventTextColor(color: Int?, isDarkTheme: Boolean = false): Int {
        // null means the event has no background colour of its own.
        if (color == null) return if (isDarkTheme) Color.WHITE else Color.BLACK
        // Mid grey 128,128,128 scores 128 and gets white; 200,200,200 scores 200 and gets black.
        val brightness = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114
        // The test is strictly greater, so a score of exactly 186 gets white.
        return if (brightness > 186) Color.BLACK else Color.WHITE
    }
}
