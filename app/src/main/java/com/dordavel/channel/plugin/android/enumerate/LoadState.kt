/*
 * Lists the load states and maps each FetchState onto one, turning COMPLETE into IDLE and FAILED
 * into ERROR.
 */
package com.dordavel.channel.plugin.android.enumerate

enum class LoadState {
    LOADING,
    ERROR,
    IDLE,
    EMPTY;

    companion object {
        @JvmStatic
        fun fromFetchState(fetchState: FetchState): LoadState = when (fetchState) {
            FetchState.COMPLETE -> IDLE
            FetchState.FAILED -> ERROR
            FetchState.EMPTY -> EMPTY
            FetchState.LOADING -> LOADING
        }
    }
}
