/*
 * SaveConfirmDialog calls exactly one of these per button press, then dismisses.
 */
package app.shared.core.listener

/** SaveConfirmDialog's answer when leaving a changed screen: save first, or leave without saving. */
interface SaveConfirmListener {
    fun onDontSave()
    fun onSave()
}
