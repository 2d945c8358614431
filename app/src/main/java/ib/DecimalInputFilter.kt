/*
 * Input filter that judges every edit by the whole text it would produce.
 */
package ib

import android.text.InputFilter
import android.text.Spanned

/** Lets through an optionally signed number of at most maxDigits whole digits and maxDecimals decimals. */
class DecimalInputFilter(maxDigits: Int, maxDecimals: Int) : InputFilter {
    private val pattern = Regex("-?\\d{0,$maxDigits}(\\.\\d{0,$maxDecimals})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // null keeps the edit and "" drops it; with 3 digits and 2 decimals, "12.345" is refused,
        // while "", "-" and "." pass.
        return if (pattern.matches(result)) null else ""
    }
}
