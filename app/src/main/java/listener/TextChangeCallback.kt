/*
 * A fun interface, so a Kotlin lambda can be passed wherever one is expected.
 */
package listener

/** Told the amount text of a CurrencyEditText after each change. */
fun interface TextChangeCallback {
    fun onTextChanged(text: String)
}
