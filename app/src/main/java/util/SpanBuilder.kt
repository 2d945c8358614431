/*
 * Appends pieces one after another, each styled by its own spans, and returns the builder for
 * chaining.
 */
package util

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds a text from pieces, each with its own spans. */
class SpanBuilder {
    private val builder = SpannableStringBuilder()

    fun addSpan(text: CharSequence, vararg spans: Any): SpanBuilder {
        val start = builder.length
        builder.append(text)
        // EXCLUSIVE_EXCLUSIVE keeps a span from growing over text appended later, so each span
        // covers only its own piece.
        for (span in spans) builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the live builder, not a copy, so further addSpan calls change a text that was
     * already built.
     */
    fun build(): CharSequence = builder
}
