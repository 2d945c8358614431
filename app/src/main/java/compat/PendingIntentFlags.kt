package compat

import android.app.PendingIntent

/** Flags for PendingIntents that are refreshed on each draw (Android 12 needs a mutability flag). */
object PendingIntentFlags {
    @JvmStatic
    val updateFlag: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
