/*
 * A single-method functional interface, so a Kotlin lambda can be passed wherever a ClickCallback
 * is expected.
 */
package callback

/** What a CustomButton does when tapped. */
fun interface ClickCallback {
    fun callback()
}
