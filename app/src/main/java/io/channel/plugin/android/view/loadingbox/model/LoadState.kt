/*
 * Converts a LoadState into the legacy LoadState enum.
 */
package io.channel.plugin.android.view.loadingbox.model

fun LoadState<*>.toLegacy(): com.dordavel.channel.plugin.android.enumerate.LoadState {
    // Loading and error map directly; every other LoadState implementation falls through to IDLE.
    return when (this) {
        is LoadingState -> com.dordavel.channel.plugin.android.enumerate.LoadState.LOADING
        is ErrorState -> com.dordavel.channel.plugin.android.enumerate.LoadState.ERROR
        else -> com.dordavel.channel.plugin.android.enumerate.LoadState.IDLE
    }
}
