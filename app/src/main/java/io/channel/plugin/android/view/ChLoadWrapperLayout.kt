package io.channel.plugin.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChPluginLayoutLoadWrapperBinding
import com.dordavel.channel.plugin.android.enumerate.LoadState
import io.channel.plugin.android.base.view.BaseView

/**
 *
 * this View sets target content view and shows loading/empty/error states to user and handles retry when user touch error button.
 *
 */

open class ChLoadWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseView<ChPluginLayoutLoadWrapperBinding>(context, attrs, defStyle) {

    private var emptyView: View? = null
    private var errorView: View? = null
    private var progressView: View? = null
    private val inflater = LayoutInflater.from(context)
    var onErrorRefreshClickListener: (() -> Unit)? = null

    enum class ContentType(val id: Int) {
        ERROR(0),
        EMPTY(1),
        PROGRESS(2);

        companion object {
            /**
             * Null or unmatched ids give null.
             */
            fun fromId(id: Int?): ContentType? {
                return values().firstOrNull {
                    id?.let { value ->
                        it.id == value
                    } ?: false
                }
            }
        }
    }

    init {
        binding.chErrorLoadWrapperDefault.setOnErrorRefreshClickListener {
            // Reads the property at click time, so assigning onErrorRefreshClickListener later
            // still takes effect.
            onErrorRefreshClickListener?.invoke()
        }

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ChLoadWrapperLayout, 0, 0)

        try {
            // 0 means the attribute is absent; the setters ignore 0 and keep the defaults.
            setErrorView(typedArray.getResourceId(R.styleable.ChLoadWrapperLayout_ch_errorView, 0))
            setEmptyView(typedArray.getResourceId(R.styleable.ChLoadWrapperLayout_ch_emptyView, 0))
            setProgressView(typedArray.getResourceId(R.styleable.ChLoadWrapperLayout_ch_progressView, 0))

        } finally {
            // Recycled in finally so the array is returned even if inflating a custom view throws.
            typedArray.recycle()
        }

        overrideBackground(this, attrs)
    }

    //region public functions

    /**
     *
     * You can show empty view on default or you can set your custom view.
     *
     * @param resource xml layout id.
     */
    fun setEmptyView(@LayoutRes resource: Int) {
        // Inflated without a parent, so the XML root's layout attributes are dropped and the
        // default MATCH_PARENT params apply.
        if (resource != 0) setEmptyView(inflater.inflate(resource, null))
    }

    /**
     *
     * You can show error view on default or you can set your custom view.
     *
     * @param resource xml layout id.
     */
    fun setErrorView(@LayoutRes resource: Int) {
        if (resource != 0) setErrorView(inflater.inflate(resource, null))
    }

    /**
     *
     * You can show loading view on default or you can set your custom view.
     *
     * @param resource xml layout id.
     */
    fun setProgressView(@LayoutRes resource: Int) {
        if (resource != 0) setProgressView(inflater.inflate(resource, null))
    }

    /**
     *
     * You can show empty view on default or you can set your custom view.
     *
     * @param view inflated view.
     * @param params layout params for your view.
     */
    fun setEmptyView(
        view: View,
        params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    ) {
        emptyView = view
        // Each state holds one custom view; setting another replaces the previous one.
        binding.chLayoutLoadWrapperEmpty.removeAllViews()
        // MATCH_PARENT fills the index argument here; its value -1 appends the view after any
        // others.
        binding.chLayoutLoadWrapperEmpty.addView(view, LayoutParams.MATCH_PARENT, params)
    }

    /**
     *
     * You can show error view on default or you can set your custom view.
     *
     * @param view inflated view.
     * @param params layout params for your view.
     */
    fun setErrorView(
        view: View,
        params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    ) {
        errorView = view
        binding.chLayoutLoadWrapperError.removeAllViews()
        binding.chLayoutLoadWrapperError.addView(view, LayoutParams.MATCH_PARENT, params)
    }

    /**
     *
     * You can show loading view on default or you can set your custom view.
     *
     * @param view inflated view.
     * @param params layout params for your view.
     */
    fun setProgressView(
        view: View,
        params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    ) {
        progressView = view
        binding.chLayoutLoadWrapperProgress.removeAllViews()
        binding.chLayoutLoadWrapperProgress.addView(view, LayoutParams.MATCH_PARENT, params)
    }

    /**
     *
     * Sets ViewState.
     * You should only call this method after your data gets or fails.
     *
     * @param loadState enumeration that indicates the state of the view.
     */
    var loadState: LoadState = LoadState.IDLE
        set(loadState) {
            // The initial IDLE value does not run this setter, so visibilities follow the layout
            // XML until the first assignment.
            field = loadState

            setWrapperVisibility(
                condition = loadState == LoadState.ERROR,
                wrapper = errorView,
                defaultView = binding.chErrorLoadWrapperDefault,
                layout = binding.chLayoutLoadWrapperError
            )

            // EMPTY has no default view, so without a custom empty view nothing is shown for that
            // state.
            setWrapperVisibility(
                condition = loadState == LoadState.EMPTY,
                wrapper = emptyView,
                defaultView = null,
                layout = binding.chLayoutLoadWrapperEmpty
            )

            setWrapperVisibility(
                condition = loadState == LoadState.LOADING,
                wrapper = progressView,
                defaultView = binding.chProgressLoadWrapperDefault,
                layout = binding.chLayoutLoadWrapperProgress
            )

            // content view is visible only in the idle state.
            binding.chLayoutLoadWrapperContent.isVisible = loadState == LoadState.IDLE
        }
    //endregion

    //region override functions
    override fun initBinding(): ChPluginLayoutLoadWrapperBinding {
        return ChPluginLayoutLoadWrapperBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // Gives XML children params that can carry ch_layout_lwl_contentType.
        return ChLoadWrapperLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return ChLoadWrapperLayoutParams(context,null)
    }

    /**
     * functions for children view lifecycle.
     */
    override fun onChildViewAdd(child: View, params: ViewGroup.LayoutParams) {
        // Children whose params carry a contentType replace the matching state view; all others,
        // including ones with plain params, go into the content layout.
        when ((params as? ChLoadWrapperLayoutParams)?.contentType) {
            ContentType.ERROR -> setErrorView(child, params as LayoutParams)
            ContentType.EMPTY -> setEmptyView(child, params as LayoutParams)
            ContentType.PROGRESS -> setProgressView(child, params as LayoutParams)
            else -> binding.chLayoutLoadWrapperContent.addView(child, -1, params)
        }
    }

    /**
     * Forwarded to every inner container, since the children sit inside them rather than directly
     * in this view.
     */
    override fun setClipChildren(clipChildren: Boolean) {
        super.setClipChildren(clipChildren)
        binding.chRootLoadWrapper.setClipChildren(clipChildren)
        binding.chLayoutLoadWrapperEmpty.setClipChildren(clipChildren)
        binding.chLayoutLoadWrapperProgress.setClipChildren(clipChildren)
        binding.chLayoutLoadWrapperError.setClipChildren(clipChildren)
        binding.chLayoutLoadWrapperContent.setClipChildren(clipChildren)
    }
    //endregion

    //region private functions

    /**
     * set visibility of wrapper and default view.
     *
     * @param condition whether the state shown by this wrapper is active.
     * @param wrapper custom view set for this state.
     * @param defaultView default view.
     * @param layout wrapper parents layout.
     */
    private fun setWrapperVisibility(
        condition: Boolean,
        wrapper: View?,
        defaultView: View?,
        layout: View
    ) {
        // With a custom view, the default view stays hidden and the container toggles; without
        // one, only the default toggles and the container keeps its current visibility.
        wrapper?.let {
            defaultView?.isVisible = false
            layout.isVisible = condition
        } ?: kotlin.run {
            defaultView?.isVisible = condition
        }
    }
    //endregion

    /**
     * Helper class to set content type for each child views
    */
    inner class ChLoadWrapperLayoutParams(context: Context, attrs: AttributeSet?) : LayoutParams(context, attrs) {
        var contentType: ContentType? = null
            private set

        init {
            val typedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.ChLoadWrapperLayout_Layout, 0, 0)
            try {
                // An absent attribute yields -1, which maps to no type, so the child is treated as
                // content.
                contentType = ContentType.fromId(
                    id = typedArray.getInt(R.styleable.ChLoadWrapperLayout_Layout_ch_layout_lwl_contentType, -1)
                )
            } finally {
                typedArray.recycle()
            }
        }
    }
}
