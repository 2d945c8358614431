/*
 * Reads typed Serializable extras from incoming intents, one accessor per key, all through one
 * helper that depends on the API level. An absent key gives null.
 */
package ib

import android.content.Intent
import android.os.Build
import io.obnovex.entity.channel.TPChannel
import java.io.Serializable
import java.util.Date

/** Serializable extras that pushes, widgets and the watch put in the intents that open the app. */
object IntentExtras {
    /**
     * From API 33 the class-typed overload is used; before that, the deprecated untyped call is
     * cast with as?, so a value of another type gives null.
     */
    private inline fun <reified T : Serializable> Intent.serializable(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) getSerializableExtra(key, T::class.java)
        else @Suppress("DEPRECATION") (getSerializableExtra(key) as? T)

    /** The group chat a chat push opens ("channel"). */
    fun channel(intent: Intent): TPChannel? = intent.serializable("channel")

    /**
     * Same value and same key as channel.
     */
    fun getChannel(intent: Intent): TPChannel? = channel(intent)

    /** The group GroupActivity shows ("channel"). */
    fun getSerializableExtra(intent: Intent): TPChannel? = channel(intent)

    /** The start of the memo a memo notification is about ("memo_start_time"). */
    fun memoStartTime(intent: Intent): Date? = intent.serializable("memo_start_time")

    /** The day of the memo a widget row shows ("memo_date"). */
    fun memoDate(intent: Intent): Date? = intent.serializable("memo_date")

    /** The day the watch asks the phone to show ("time"). */
    fun time(intent: Intent): Date? = intent.serializable("time")
}
