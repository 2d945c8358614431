package util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** The same wall-clock fields in UTC: local midnight of a day becomes UTC midnight of that day. */
fun DateTime.toUTC(): DateTime = withZoneRetainFields(DateTimeZone.UTC)
