/*
 * Displays an Instagram account's username in a single text child of this layout.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.model.rest.media.instagram.Instagram

/**
 * The channel's Instagram account on the home.
 */
class InstagramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val name = TextView(context)

    init {
        addView(name)
    }

    /**
     * Each call overwrites the previous username.
     */
    fun setInstagram(instagram: Instagram) {
        name.text = instagram.username
    }

    /**
     * Empties the text, so a reused view shows no earlier account.
     */
    fun clear() {
        name.text = null
    }
}
