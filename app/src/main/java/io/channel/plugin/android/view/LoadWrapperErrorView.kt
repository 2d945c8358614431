/*
 * Centers a translated retry text in a frame. Tapping the text runs the refresh listener.
 */
package io.channel.plugin.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.util.ResUtils

/**
 * The default error view of [ChLoadWrapperLayout]: a retry text that calls the refresh listener.
 */
class LoadWrapperErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * The text is looked up once, at construction, so a later locale change does not update it.
     */
    private val retry = TextView(context).apply { text = ResUtils.getString(context, "ch.retry") }

    init {
        addView(retry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Replaces any earlier listener. Until a listener is set, tapping the text does nothing.
     */
    fun setOnErrorRefreshClickListener(listener: () -> Unit) {
        retry.setOnClickListener { listener() }
    }
}
