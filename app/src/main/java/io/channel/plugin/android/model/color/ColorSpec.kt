/*
 * Resolves a colour to an ARGB int through getColor, either from a colour resource or from a raw
 * value.
 */
package io.channel.plugin.android.model.color

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * A colour given as a colour resource with an alpha ratio (Semantic) or as a value (Argb).
 */
sealed class ColorSpec {
    abstract fun getColor(context: Context): Int

    class Semantic @JvmOverloads constructor(val colorResId: Int, val alphaRatio: Double = 1.0) : ColorSpec() {
        /**
         * Resolves the resource through ContextCompat against the given context.
         */
        override fun getColor(context: Context): Int = ContextCompat.getColor(context, colorResId)
    }

    class Argb(val colorInt: Int) : ColorSpec() {
        /**
         * Returns the stored int unchanged and ignores the context.
         */
        override fun getColor(context: Context): Int = colorInt
    }
}
