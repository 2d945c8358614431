/*
 * Lists every AlarmGameType as a single-choice item, checks the one matching the type passed to
 * newInstance, and reports the tapped type's int value to the activity before closing.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import game.AlarmGameType

/** The alarm game types, the current one marked; a tap hands the type to the activity (AlarmGameSettingListener). */
class AlarmGameTypeDialog : DialogFragment() {
    companion object {
        fun newInstance(type: Int) = AlarmGameTypeDialog().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = AlarmGameType.values()
        // indexOf gives -1 when the type from fromInt is not among values(), and the list then
        // opens with nothing checked.
        val current = types.indexOf(AlarmGameType.fromInt(requireArguments().getInt("type")))
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(types.map { getString(it.title) }.toTypedArray(), current) { _, which ->
                (activity as? AlarmGameSettingListener)?.onClickType(types[which].value)
                // Allowed after the host's state is saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
            .create()
    }
}
