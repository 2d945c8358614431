/*
 * Receives wearable messages on the watch. An "/alarm" message whose JSON Alarm has state
 * "onCreate" launches AlarmActivity with that Alarm as the "alarm" extra. Every message, on any
 * path, is then passed to the registered listeners. AlarmActivity registers in onCreate and
 * unregisters in onDestroy, which is how an open alarm screen receives its "onQuit" message.
 */
package com.syvirio.todaywork

import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvirio.todaywork.model.Alarm

class DataLayerListenerService : WearableListenerService() {

    interface MessageListener {
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    companion object {
        /**
         * A static list shared across service instances; a listener added twice is called twice
         * per message until it is removed twice.
         */
        private val listenerArray = ArrayList<MessageListener>()
        fun addListener(listener: MessageListener) {
            listenerArray.add(listener)
        }

        fun removeListener(listener: MessageListener) {
            listenerArray.remove(listener)
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        if (messageEvent.path == "/alarm") {
            val alarm =
                Gson().fromJson(JsonParser().parse(String(messageEvent.data)).asJsonObject, Alarm::class.java)
            if (alarm.state == "onCreate") {
                Intent(
                    this.application,
                    AlarmActivity::class.java
                ).apply {
                    this.putExtra("alarm", alarm)
                    // NEW_TASK is required to start an activity from a service context.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    startActivity(it)
                }
            }
        }
        for (listener in listenerArray) {
            listener.onMessageReceived(messageEvent)
        }
    }
}
