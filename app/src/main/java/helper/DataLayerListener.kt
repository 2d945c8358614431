/*
 * Callback through which an open screen receives each watch message.
 */
package helper

import com.google.android.gms.wearable.MessageEvent

/** A screen that hears the watch's messages while it is open. */
interface DataLayerListener {
    fun onMessageReceived(messageEvent: MessageEvent)
}
