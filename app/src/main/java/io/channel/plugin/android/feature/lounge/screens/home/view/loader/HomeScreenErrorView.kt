/*
 * Shows a centered, translated retry text that runs the given refresh action when tapped.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view.loader

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.util.ResUtils

/**
 * What the home shows when it could not load: a retry.
 */
class HomeScreenErrorView(context: Context) : FrameLayout(context) {
    private val retry = TextView(context).apply { text = ResUtils.getString(context, "ch.retry") }

    init {
        addView(retry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Each call replaces the previous action. Before any call, tapping the text does nothing.
     */
    fun setOnRefreshClick(action: () -> Unit) {
        retry.setOnClickListener { action() }
    }
}
