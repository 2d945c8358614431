package util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object StringUtil {
    /** A day as the server sends and takes it, in UTC: "2024-03-05". */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
