/*
 * Resolves display text through getText, either held directly or looked up by translation key.
 */
package io.channel.plugin.android.model.text

import android.content.Context
import com.dordavel.channel.plugin.android.util.ResUtils

/**
 * A text given as is (Plain, styled or not) or by translation key (Translate).
 */
sealed class TextSpec {
    abstract fun getText(context: Context): CharSequence

    class Plain(private val text: CharSequence?) : TextSpec() {
        /**
         * A null text becomes an empty string, so callers always get a non-null value.
         */
        override fun getText(context: Context): CharSequence = text ?: ""
    }

    class Translate(private val key: String) : TextSpec() {
        /**
         * The text is looked up through ResUtils on every call rather than stored.
         */
        override fun getText(context: Context): CharSequence = ResUtils.getString(context, key)
    }
}
