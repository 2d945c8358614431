/*
 * doAsync holds only a weak reference to its receiver, so a running task does not keep a screen
 * alive. Inside the task, uiThread reaches the receiver again and runs code on the main thread
 * only if the receiver still exists.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

// Anko's doAsync/uiThread (Anko is not on Maven Central): the task runs on a background pool,
// uiThread posts back to the main looper while the receiver is still there.
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * A cached pool reuses idle threads and creates new ones on demand, so submitted tasks never wait
 * in a queue behind each other.
 */
private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            // Without a handler, the throwable is rethrown inside the Future, where it shows up
            // only if get() is called.
            exceptionHandler?.invoke(thrown) ?: throw thrown
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    // Returns false, without running f, when the receiver has already been collected.
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
