/*
 * Receives Wearable Data Layer messages for the phone app. It opens RoutingActivity for screen
 * requests and passes every message to the DataLayerListener objects in a process-wide set.
 * Screens add themselves with addListener and must remove themselves with removeListener, since
 * the set holds them for as long as the process lives.
 */
package com.syvirio.todaywork.util

import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.JsonParser
import com.syvirio.todaywork.RoutingActivity
import helper.DataLayerListener
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date

/**
 * The phone's end of the watch link: each message from the watch goes to the screens listening;
 * "/activity" (the watch asks for a screen: {"activity", "local_date" for a day}) opens it through
 * RoutingActivity.
 */
class DataLayerListenerService : WearableListenerService() {
    companion object {
        /**
         * Shared by all instances in the process; the set ignores duplicate adds and keeps
         * registration order for dispatch.
         */
        private val listeners = LinkedHashSet<DataLayerListener>()

        @JvmStatic
        fun addListener(listener: DataLayerListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: DataLayerListener) {
            listeners.remove(listener)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // PATH_ACTIVITY messages still reach the listeners below after the activity has been
        // started.
        if (messageEvent.path == PATH_ACTIVITY) {
            // The bytes are decoded with the platform's default charset and must form a JSON
            // object, or asJsonObject throws.
            val json = JsonParser.parseString(String(messageEvent.data)).asJsonObject
            startActivity(Intent(this, RoutingActivity::class.java).apply {
                putExtra("is_from_watch", true)
                // A missing "activity" key puts a null extra.
                putExtra("activity", json.get("activity")?.asString)
                // The day as the phone keeps days: its UTC midnight.
                json.get("local_date")?.let { putExtra("time", Date.from(LocalDate.parse(it.asString).atStartOfDay(ZoneOffset.UTC).toInstant())) }
                // Required because a service, not an activity, starts this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
        // Iterates over a copy, so a listener may remove itself during dispatch without breaking
        // the loop.
        listeners.toList().forEach { it.onMessageReceived(messageEvent) }
    }
}
