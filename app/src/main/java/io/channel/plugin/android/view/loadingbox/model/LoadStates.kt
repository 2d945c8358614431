/*
 * LoadState is declared covariant (out T), so the single LoadingState object, typed
 * LoadState<Nothing>, stands for every LoadState<T>. IdleState carries the loaded value.
 */
package io.channel.plugin.android.view.loadingbox.model

/**
 * What a loading box shows: loading, the loaded value, or the failure.
 */
interface LoadState<out T>

object LoadingState : LoadState<Nothing>

class IdleState<T>(val value: T) : LoadState<T>
