/*
 * A DialogFragment that lists two or three scope choices for a repeating memo. It calls the
 * matching RepeatActionListener method on the hosting activity. newInstance stores the action and
 * whether the middle choice is offered. onCreateDialog pairs each label resource with a lambda, so
 * the tapped index selects both the label and the call.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/** The choices of a change to a repeating memo. action (the first argument) is 0 for save, 1 for delete. */
interface RepeatActionListener {
    fun onClickThisTime(ringBeforeMinute: Int, isAllTime: Boolean)
    fun onClickAllTime(ringBeforeMinute: Int, isAllDay: Boolean)
    fun onClickThisAndAfter(ringBeforeMinute: Int, isAllTime: Boolean)
}

/**
 * Asks whether a save (action 0) or delete (action 1) of a repeating memo is for this day only,
 * for this day and after (when offered), or for every day. The activity is told as a RepeatActionListener.
 */
class RepeatActionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val action = requireArguments().getInt(ARG_ACTION)
        val thisAndAfter = requireArguments().getBoolean(ARG_THIS_AND_AFTER)
        // The cast happens while the dialog is built. An activity that is not a
        // RepeatActionListener throws at creation, not at the tap.
        val listener = requireActivity() as RepeatActionListener
        // listOfNotNull drops the middle entry when it is not offered, which shifts the indices.
        // With it, rows 0, 1 and 2 are this, after and all. Without it, rows 0 and 1 are this and
        // all.
        val choices = listOfNotNull(
            R.string.memo_repeat_action_this to { listener.onClickThisTime(action, false) },
            if (thisAndAfter) R.string.memo_repeat_action_after to { listener.onClickThisAndAfter(action, false) } else null,
            R.string.memo_repeat_action_all to { listener.onClickAllTime(action, true) }
        )
        // Any action other than 0 gets the delete title. Cancel calls no listener method.
        return AlertDialog.Builder(requireContext())
            .setTitle(if (action == 0) R.string.memo_repeat_action_save_title else R.string.memo_repeat_action_delete_title)
            .setItems(choices.map { getString(it.first) }.toTypedArray()) { _, which -> choices[which].second() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_ACTION = "action"
        private const val ARG_THIS_AND_AFTER = "this_and_after"

        fun newInstance(action: Int, showThisAndAfter: Boolean) = RepeatActionDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_ACTION, action)
                putBoolean(ARG_THIS_AND_AFTER, showThisAndAfter)
            }
        }
    }
}
