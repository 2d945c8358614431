/*
 * Formats an epoch-millisecond opening time as a short weekday and a time in a chosen language.
 */
package io.channel.plugin.android.util

import android.content.Context
import com.dordavel.channel.plugin.android.open.option.Language
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * When the channel opens next, as a day and a time in the plugin's language.
     */
    fun formatOperationTime(context: Context, language: Language?, is24HourFormat: Boolean, nextOperatingAt: Long): String {
        // Uses only the language code, falling back to the device language, and the device's
        // default time zone. In English this gives "Mon 09:00" or "Mon 9:00 AM".
        val locale = Locale(language?.code ?: Locale.getDefault().language)
        val pattern = if (is24HourFormat) "EEE HH:mm" else "EEE h:mm a"
        return SimpleDateFormat(pattern, locale).format(Date(nextOperatingAt))
    }
}
