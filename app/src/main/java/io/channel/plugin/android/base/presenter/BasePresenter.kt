/*
 * Tracks every Binder a presenter adds so that release can end them together. Binders tagged with
 * a BindAction are also indexed, so one action runs at most once.
 */
package io.channel.plugin.android.base.presenter

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.BinderHolder
import io.channel.plugin.android.base.contract.BasePresenterContract

/**
 * Keeps the presenter's bindings; a new one under the same BindAction ends the previous one.
 */
open class BasePresenter : BasePresenterContract, BinderHolder {
    private val binders = mutableListOf<Binder>()
    private val actions = mutableMapOf<BindAction, Binder>()

    override fun addBinder(binder: Binder, action: BindAction?) {
        if (action != null) {
            // The displaced binder is unbound but stays in binders, so release unbinds it again.
            actions.put(action, binder)?.unbind()
        }
        binders.add(binder)
    }

    override fun isRunning(action: BindAction): Boolean = actions[action]?.isUnbound == false

    fun unbind(action: BindAction) {
        // Removed from the action index only; binders still holds it.
        actions.remove(action)?.unbind()
    }

    override fun release() {
        binders.forEach { it.unbind() }
        binders.clear()
        actions.clear()
    }
}
