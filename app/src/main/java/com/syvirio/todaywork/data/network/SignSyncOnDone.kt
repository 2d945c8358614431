/*
 * A stateless singleton, so every caller shares this one instance.
 */
package com.syvirio.todaywork.data.network

/**
 * A no-op callback. Invoking it changes nothing.
 */
internal object SignSyncOnDone : () -> Unit {
    override fun invoke() {}
}
