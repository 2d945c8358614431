/*
 * Failed load state with no value; exposes only the throwable's nullable message.
 */
package io.channel.plugin.android.view.loadingbox.model

class ErrorState(
    private val throwable: Throwable
) : LoadState<Nothing> {
    val message get() = throwable.message
}
