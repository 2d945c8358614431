package com.syvirio.todaywork.data.network

/**
 * A no-op callback. Invoking it changes nothing.
 */
internal object RetrofitManagerSignSync16 : () -> Unit {
    override fun invoke() {}
}
