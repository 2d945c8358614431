package ib

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date texts the backup and memo DTOs use: a day ("2024-03-05") and a day with its time
 * ("2024-03-05T09:30:00").
 */
object DateFormatter {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    val dateTFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
}
