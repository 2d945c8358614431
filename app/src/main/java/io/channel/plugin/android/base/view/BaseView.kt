/*
 * FrameLayout base whose layout comes from a lazily created ViewBinding; once that binding exists,
 * added children are routed through onChildViewAdd. Store bindings are keyed, so a new binding
 * under the same key ends the old one.
 */
package io.channel.plugin.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.BinderHolder
import io.channel.plugin.android.enumerate.BindingLifecycle

/**
 * A view that inflates its layout through its binding the first time the binding is used, and
 * keeps its store bindings until it leaves the window.
 */
abstract class BaseView<T : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), BinderHolder {

    /**
     * Keyed by BindAction, or by the binder itself when it has none, so untagged binders never
     * replace each other.
     */
    private val binders = mutableMapOf<Any, Binder>()

    open val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    /**
     * Set only after initBinding returns, so views that initBinding adds to this view still go
     * straight to the FrameLayout.
     */
    private var bindingInflated = false

    protected val binding: T by lazy { initBinding().also { bindingInflated = true } }

    abstract fun initBinding(): T

    /**
     * Children added once the binding is inflated (such as the XML children of this view) come
     * here; by default they join this view itself.
     */
    protected open fun onChildViewAdd(child: View, params: ViewGroup.LayoutParams) {
        // -1 appends at the end; the index the caller asked for is not passed here.
        super.addView(child, -1, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (bindingInflated) onChildViewAdd(child, params) else super.addView(child, index, params)
    }

    override fun addBinder(binder: Binder, action: BindAction?) {
        binders.put(action ?: binder, binder)?.unbind()
    }

    override fun isRunning(action: BindAction): Boolean = binders[action]?.isUnbound == false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching the view holds no bindings, so a view that is attached again must bind
        // again.
        binders.values.forEach { it.unbind() }
        binders.clear()
    }
}
