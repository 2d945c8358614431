/*
 * Single-method contract for tearing a presenter down.
 */
package io.channel.plugin.android.base.contract

interface BasePresenterContract {
    /**
     * Ends every binding and request of the presenter.
     */
    fun release()
}
