package wa

import androidx.lifecycle.Observer

/** An Observer that hands each non-null value to a handler. */
class ObserverWrapper<T>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) handler(value)
    }
}
