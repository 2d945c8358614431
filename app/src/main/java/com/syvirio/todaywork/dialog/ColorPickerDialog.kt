/*
 * Lists the PALETTE colours by name, optionally with a no-colour entry at the end, and passes the
 * tapped colour to a callback. newInstance stores the current colour, title and nullable flag in
 * arguments and keeps onSelect in a plain field. onCreateDialog builds names and colors as
 * parallel lists, so an item's index picks its colour.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/**
 * Picks a colour from the palette (the current one marked); with isNullable, "no colour" (null)
 * too. The choice goes to onSelect.
 */
class ColorPickerDialog : DialogFragment() {
    private var onSelect: ((Int?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A null colour is stored by leaving the key out, so containsKey tells null apart from any
        // real int, 0 included.
        val current = if (args.containsKey(ARG_COLOR)) args.getInt(ARG_COLOR) else null
        val names = resources.getStringArray(R.array.memo_palette_names).toMutableList()
        val colors: MutableList<Int?> = PALETTE.toMutableList()
        if (args.getBoolean(ARG_NULLABLE)) {
            names.add(getString(R.string.memo_color_none))
            colors.add(null)
        }
        // An empty or missing title uses memo_color_title. The checked row is the current colour's
        // index: the appended null row when current is null and the flag is set, or -1 (none
        // checked) when the colour is not in the list.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE)?.ifEmpty { null } ?: getString(R.string.memo_color_title))
            .setSingleChoiceItems(names.toTypedArray(), colors.indexOf(current)) { dialog, which ->
                onSelect?.invoke(colors[which])
                // The pick is delivered before the dialog closes, without any button tap.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_COLOR = "color"
        private const val ARG_TITLE = "title"
        private const val ARG_NULLABLE = "nullable"

        /** In the order of memo_palette_names. */
        val PALETTE = listOf("#424242", "#ffffff", "#ff008c", "#ffe600", "#0078ff", "#2eb82e", "#ff7a00", "#9b59b6").map { Color.parseColor(it) }

        fun newInstance(type: Int, isPalette: Boolean, isNullable: Boolean, color: Int?, position: Int, title: String,
                        isShowPreset: Boolean, onSelect: (Int?) -> Unit) = ColorPickerDialog().apply {
            this.onSelect = onSelect
            arguments = Bundle().apply {
                // Skipped for null so the key stays absent, which onCreateDialog reads as no
                // current colour.
                color?.let { putInt(ARG_COLOR, it) }
                putString(ARG_TITLE, title)
                putBoolean(ARG_NULLABLE, isNullable)
            }
        }
    }
}
