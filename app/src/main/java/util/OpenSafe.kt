/*
 * An extension on the chat plugin's class, so callers write it on that class; the receiver itself
 * is not used.
 */
package util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.dordavel.channel.plugin.android.ChannelIO
import kotlin.reflect.KClass

/**
 * Opens the support chat from wherever the user asked for it: only an activity can host it (from
 * any other context nothing opens), and a failure of the plugin is logged rather than ending the
 * screen.
 */
fun KClass<ChannelIO>.openSafe(context: Context) {
    val activity = context as? Activity ?: return
    try {
        ChannelIO.openChat(activity, null, null)
    } catch (e: RuntimeException) {
        Log.w("openSafe", "support chat did not open", e)
    }
}

/**
 * A plain-function form for callers that pass the class as an argument.
 */
@JvmName("openSafeOf")
fun openSafe(kClass: KClass<ChannelIO>, context: Context) = kClass.openSafe(context)
