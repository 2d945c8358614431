/*
 * Declares thin view subclasses for the plugin. Only ChImageView adds behaviour: it tints its
 * image from a ColorSpec resolved against its own context.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import io.channel.plugin.android.model.color.ColorSpec

/** The plugin's card. */
class ChCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs)

/** The plugin's linear layout. */
class ChLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

/** The plugin's image, tinted with a ColorSpec. */
class ChImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    /**
     * Applies one colour to every state through a single-colour ColorStateList, replacing any
     * earlier tint.
     */
    fun setTint(color: ColorSpec) {
        imageTintList = ColorStateList.valueOf(color.getColor(context))
    }
}
