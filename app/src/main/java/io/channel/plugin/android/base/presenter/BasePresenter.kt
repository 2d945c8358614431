package io.channel.plugin.android.base.presenter

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.bind.Binder
import io.channel.plugin.android.base.contract.BasePresenterContract

/**
 * Keeps the presenter's bindings; a new one under the same BindAction ends the previous one.
 */
open class BasePresenter : BasePresenterContract {
    private val binders = mutableListOf<Binder>()
    private val actions = mutableMapOf<BindAction, Binder>()

    fun addBinder(binder: Binder, action: BindAction?) {
        if (action != null) {
            actions.put(action, binder)?.unbind()
        }
        binders.add(binder)
    }

    fun isRunning(action: BindAction): Boolean = actions[action]?.isUnbound == false

    override fun release() {
        binders.forEach { it.unbind() }
        binders.clear()
        actions.clear()
    }
}
