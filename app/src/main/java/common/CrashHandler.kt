/*
 * Logs each uncaught exception with its thread and package name, then passes it on to the previous
 * default handler.
 */
package common

import android.content.ContentProvider
import android.util.Log

/**
 * The process's handler of uncaught exceptions, installed by PostCrashHandlerProvider before the
 * Application starts: it logs the crash, then hands it to the handler that was there before (the
 * system's, which ends the process).
 */
class CrashHandler(private val provider: ContentProvider) : Thread.UncaughtExceptionHandler {
    /**
     * This is read when the object is made, so it must be made before being set as the default;
     * otherwise it would find itself.
     */
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "uncaught in ${thread.name} (${provider.context?.packageName})", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
