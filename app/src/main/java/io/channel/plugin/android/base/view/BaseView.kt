package io.channel.plugin.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import io.channel.plugin.android.enumerate.BindingLifecycle

/**
 * A view that inflates its layout through its binding the first time the binding is used.
 */
abstract class BaseView<T : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    open val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    protected val binding: T by lazy { initBinding() }

    abstract fun initBinding(): T
}
