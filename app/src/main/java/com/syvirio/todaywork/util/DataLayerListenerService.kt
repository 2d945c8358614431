package com.syvirio.todaywork.util

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import helper.DataLayerListener

/** The phone's end of the watch link: each message from the watch goes to the screens listening. */
class DataLayerListenerService : WearableListenerService() {
    companion object {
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
        listeners.toList().forEach { it.onMessageReceived(messageEvent) }
    }
}
