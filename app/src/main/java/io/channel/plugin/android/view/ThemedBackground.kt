package io.channel.plugin.android.view

import android.util.AttributeSet
import android.view.View
import io.channel.plugin.android.view.base.ChannelThemedView

/**
 * Applies the themed android:background of [attrs] to [view], as [ChannelThemedView] does for the
 * views that implement it.
 */
internal fun overrideBackground(view: View, attrs: AttributeSet?) =
    with(object : ChannelThemedView {}) { view.overrideBackground(attrs) }
