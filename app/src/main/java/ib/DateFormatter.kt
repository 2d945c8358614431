package ib

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The server's date texts, in UTC: a day ("2024-03-05") and a time stamp
 * ("2024-03-05T09:30:00Z", the form MemoDto.formatter reads).
 */
object DateFormatter {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    val dateTFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
