package io.channel.plugin.android.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.dordavel.channel.plugin.android.util.ContextUtils

import androidx.core.content.ContextCompat

import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.util.ColorUtils
import io.channel.plugin.android.util.ResourceIdUtils

/**
 * An interface to access theme resources from view.
 */
internal interface ChannelThemedView {

    /**
     * Current themed [Context].
     */
    private val View.themedContext: Context
        get() = ContextUtils.copyThemedContextFrom(this.context)

    /**
     * Get [ColorSpec.Semantic] value from resources.
     *
     * @receiver View
     * @param attributeSet [AttributeSet] of the view
     * @param attributeId attribute id to search for color value
     * @return [ColorSpec.Semantic] or null if not found
     */
    fun View.getThemedColor(
        attributeSet: AttributeSet,
        attributeId: Int
    ): ColorSpec.Semantic? {
        // Resolved against a fresh themed context, because themedContext is rebuilt from the
        // view's context on every access.
        val resourceId = ResourceIdUtils.getResourceId(themedContext, attributeSet, attributeId)

        // Null when the attribute does not resolve to a resource, so callers can keep their own
        // default.
        return resourceId?.let {
            ColorSpec.Semantic(it.resId)
        }
    }

    /**
     * Get [ColorSpec.Argb] value from resources.
     *
     * @receiver View
     * @param attributeSet [AttributeSet] of the view
     * @param styleableResId attribute ids to search for color value
     * @param defaultAttributeId default attribute id to search for color value
     * @param defaultValue default [ColorSpec]
     * @return themed [ColorSpec.Argb]
     */
    fun View.getThemedColor(
        attributeSet: AttributeSet,
        styleableResId: IntArray,
        defaultAttributeId: Int,
        defaultValue: ColorSpec
    ): ColorSpec.Argb {
        // Zero default style attribute and resource mean only the attribute set and the theme
        // supply values.
        val a = themedContext.obtainStyledAttributes(attributeSet, styleableResId, 0, 0)
        // The fallback colour is resolved before reading, even when the attribute is present in
        // the set.
        val colorInt = a.getColor(defaultAttributeId, getThemedColor(defaultValue))
        // The TypedArray must not be read after recycling, so the value is taken into colorInt
        // first.
        a.recycle()
        return ColorSpec.Argb(colorInt)
    }

    /**
     * Get color int value from [ColorSpec] value.
     *
     * @receiver View
     * @param colorSpec [ColorSpec] value to retrieve color value
     * @return color int
     */
    fun View.getThemedColor(
        colorSpec: ColorSpec
    ): Int {
        return when (colorSpec) {
            is ColorSpec.Argb -> {
                colorSpec.colorInt
            }
            is ColorSpec.Semantic -> {
                val color = ContextCompat.getColor(themedContext, colorSpec.colorResId)
                // A ratio of exactly 1.0 keeps the resource colour's own alpha. Any other ratio
                // goes through ColorUtils.setAlpha.
                if (colorSpec.alphaRatio != 1.0) {
                    ColorUtils.setAlpha(color, colorSpec.alphaRatio)
                } else {
                    color
                }
            }
        }
    }

    /**
     * Get [Drawable] value from resources.
     *
     * @receiver View
     * @param drawableId resource id of the drawable
     * @return themed [Drawable] or null
     */
    fun View.getThemedDrawable(
        drawableId: Int
    ): Drawable? {
        // Null when the drawable cannot be loaded.
        return ContextCompat.getDrawable(themedContext, drawableId)
    }

    /**
     * Get [ResourceId] value from attribute set.
     *
     * @receiver View
     * @param attributeSet [AttributeSet] of the view
     * @param attributeId attribute id to search for color or drawable
     * @return [ResourceId] value
     */
    fun View.getThemedResourceIdFrom(
        attributeSet: AttributeSet,
        attributeId: Int
    ): ResourceId? {
        return ResourceIdUtils.getResourceId(themedContext, attributeSet, attributeId)
    }

    /**
     * Get [ColorStateList] value from resources.
     *
     * @receiver View
     * @param colorInt color resource id
     * @return [ColorStateList] or null
     */
    fun View.getThemedStateColorList(
        colorInt: Int
    ): ColorStateList? {
        // colorInt is passed as a colour resource id here, not as an ARGB value.
        return ContextCompat.getColorStateList(themedContext, colorInt)
    }

    /**
     * Get [ColorStateList] value from attribute set.
     *
     * @receiver View
     * @param attributeSet attribute set
     * @param attributeId attribute id to search for color state list
     * @return themed color state list or null
     */
    fun View.getThemedStateColorList(
        attributeSet: AttributeSet,
        attributeId: Int
    ): ColorStateList? {
        // No resolvable resource for the attribute gives null, without a lookup.
        val resourceId = getThemedResourceIdFrom(attributeSet, attributeId) ?: return null
        return getThemedStateColorList(resourceId.resId)
    }

    /**
     * This method will override background of the view with themed value.
     * It could be either color or drawable.
     *
     * @receiver View
     * @param attrs attribute set to get background resource id
     */
    fun View.overrideBackground(attrs: AttributeSet?) {
        // Without attributes the existing background is left as it is.
        attrs ?: return
        val resourceId = getThemedResourceIdFrom(attrs, android.R.attr.background)
        // A drawable lookup that returns null clears the background.
        when (resourceId) {
            is ColorResourceId -> setBackgroundColor(resourceId.getColorInt(themedContext))
            is DrawableResourceId -> background = getThemedDrawable(resourceId.resId)
            else -> { /* not support any other background types. */ }
        }
    }
}
