/*
 * Adapts a Kotlin function to LiveData's Observer, passing each value straight through.
 */
package wa

import androidx.lifecycle.Observer

/** Observes a LiveData with a callback object ((value) -> Unit). */
class ObserverWrapper<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}
