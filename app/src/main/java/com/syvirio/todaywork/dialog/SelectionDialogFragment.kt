/*
 * A DialogFragment whose single-choice list comes from the parallel values and items arrays stored
 * by newInstance. A tap maps the row index through values and reports the result to the listener
 * set after creation.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A single-choice list. values[i] is what row i stands for; the row of checkedItem is marked
 * (-1 marks none). A tap hands that row's value to the listener and closes the dialog.
 */
class SelectionDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(values: Array<Int>, items: Array<String>, checkedItem: Int) = SelectionDialogFragment().apply {
            arguments = Bundle().apply {
                putIntArray("values", values.toIntArray())
                putStringArray("items", items)
                putInt("checkedItem", checkedItem)
            }
        }
    }

    /**
     * Renames the property setter on the JVM. Otherwise it would compile to the same
     * setListener(Function1) signature as the explicit function below, and the two would clash.
     */
    @set:JvmName("assignListener")
    var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // values and items must line up by index. With values [5, 10] and items ["5 min", "10
        // min"], tapping the second row reports 10.
        val values = requireArguments().getIntArray("values")!!
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(requireArguments().getStringArray("items"), requireArguments().getInt("checkedItem")) { _, which ->
                listener?.invoke(values[which])
                // The tap still closes the dialog if the host's state has already been saved, a
                // case in which dismiss would throw.
                dismissAllowingStateLoss()
            }
            .create()
    }
}
