/*
 * Single-choice dialog for a pay cycle. The stored cycle is used as the checked row and the tapped
 * row's index is sent back as the cycle, so the item order and the cycle numbers are the same
 * thing. The listener is set with setListener before showing.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * Picks a salary's pay cycle (Salary.CYCLE_*: every month, odd months, even months, every year in the
 * start month); a tap goes to the listener.
 */
class CycleDialog : DialogFragment() {
    companion object {
        fun newInstance(startMonth: Int, cycle: Int) = CycleDialog().apply {
            arguments = Bundle().apply {
                putInt("startMonth", startMonth)
                putInt("cycle", cycle)
            }
        }
    }

    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The yearly item has the start month formatted in, e.g. 4 goes into
        // salary_cycle_every_year.
        val items = arrayOf(getString(R.string.salary_cycle_every_month), getString(R.string.salary_cycle_odd_month),
            getString(R.string.salary_cycle_even_month), getString(R.string.salary_cycle_every_year, requireArguments().getInt("startMonth")))
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(items, requireArguments().getInt("cycle")) { _, which ->
                listener?.invoke(which)
                // Allowed after the host's state is saved, so a late tap does not throw.
                dismissAllowingStateLoss()
            }
            .create()
    }
}
