/*
 * Lets code on any thread act on a Context's views. On the main thread, f runs before the call
 * returns; on any other thread, it runs later.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

// Anko's Context.runOnUiThread (Anko is not on Maven Central): runs at once on the main thread,
// else posts there.
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
