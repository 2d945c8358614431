/*
 * Shows the brand cover image, loaded by Glide, over a background of the brand colour.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import io.channel.plugin.android.model.color.ColorSpec

/**
 * The channel's cover image on its colour, at the top of the home.
 */
class BrandCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    /**
     * The background colour is set first, so it shows behind the image while it loads and through
     * any transparent parts.
     */
    fun setBrandCover(url: String, color: ColorSpec) {
        setBackgroundColor(color.getColor(context))
        Glide.with(this).load(url).into(this)
    }
}
