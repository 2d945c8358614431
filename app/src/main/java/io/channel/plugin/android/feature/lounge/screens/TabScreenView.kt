/*
 * Base for lounge tab views: binding follows the view lifecycle, and each subclass supplies a
 * presenter that is released when the view leaves the window.
 */
package io.channel.plugin.android.feature.lounge.screens

import android.content.Context

import io.channel.plugin.android.base.contract.BasePresenterContract
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle

import androidx.viewbinding.ViewBinding

internal abstract class TabScreenView<T : ViewBinding>(
    context: Context
): BaseView<T>(context) {

    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    abstract val presenter: BasePresenterContract

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.release()
    }
}
