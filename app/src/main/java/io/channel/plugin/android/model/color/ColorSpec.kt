package io.channel.plugin.android.model.color

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * A colour given as a colour resource (Semantic) or as a value (Argb).
 */
sealed class ColorSpec {
    abstract fun getColor(context: Context): Int

    class Semantic(val resId: Int) : ColorSpec() {
        override fun getColor(context: Context): Int = ContextCompat.getColor(context, resId)
    }

    class Argb(val color: Int) : ColorSpec() {
        override fun getColor(context: Context): Int = color
    }
}
