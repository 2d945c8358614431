/*
 * Builds short toasts from text or a string resource. The Context extension gets its own JVM name
 * because it would otherwise compile to the same signature as toast(Context, CharSequence).
 */
package ib

import android.content.Context
import android.widget.Toast

/** Short toasts; the caller shows them. */
object ToastFactory {
    fun toast(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)

    fun toast(context: Context, textRes: Int): Toast = Toast.makeText(context, textRes, Toast.LENGTH_SHORT)

    /** The same, called on the context (import ib.ToastFactory.toast). */
    @JvmName("toastOf")
    fun Context.toast(text: CharSequence): Toast = toast(this, text)
}
