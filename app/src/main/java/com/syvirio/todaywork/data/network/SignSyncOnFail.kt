/*
 * A stateless singleton, so every failure caller shares one instance.
 */
package com.syvirio.todaywork.data.network

/**
 * A no-op callback. Invoking it changes nothing.
 */
internal object SignSyncOnFail : () -> Unit {
    override fun invoke() {}
}
