/*
 * Shows the shared colour palette as a single-choice AlertDialog, titled with the leave type's
 * name. newInstance keeps the colours, the name and the auto-text flag in arguments, and the
 * listener in a field. A tap works out the fill and its text colour, sends both, and dismisses at
 * once; cancel sends nothing.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R
import ib.ColorResolverHolder

/**
 * A leave type's colours, as ColorPresetDialog picks a preset's: its fill from the palette (the
 * current one marked), its text colour the readable one on that fill (with isAutoTextColor; else
 * the text colour stays). The choice goes to listener as (fill, text).
 */
class VacationColorDialog : DialogFragment() {
    /**
     * Kept outside arguments, so it exists only on the instance that newInstance built.
     */
    private var listener: ((Int, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val textColor = args.getInt(ARG_TEXT_COLOR)
        val isAutoTextColor = args.getBoolean(ARG_AUTO_TEXT)
        // The names array and ColorPickerDialog.PALETTE are paired by index, since the tapped
        // position picks the fill. A shapeColor that is not in the palette gives index -1, so no
        // row starts checked.
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.vacation_color_title, args.getString(ARG_NAME)))
            .setSingleChoiceItems(resources.getStringArray(R.array.memo_palette_names),
                ColorPickerDialog.PALETTE.indexOf(args.getInt(ARG_SHAPE_COLOR))) { dialog, which ->
                val fill = ColorPickerDialog.PALETTE[which]
                // With isAutoTextColor set, the text colour is derived from the new fill.
                // Otherwise the textColor from arguments is returned unchanged, so picking a dark
                // fill with auto off keeps the old text colour.
                listener?.invoke(fill, if (isAutoTextColor) ColorResolverHolder.getEventTextColor(fill, false) else textColor)
                // There is no OK button: the pick itself confirms and closes.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        /**
         * These keys only need to match between newInstance and onCreateDialog.
         */
        private const val ARG_SHAPE_COLOR = "shapeColor"
        private const val ARG_TEXT_COLOR = "textColor"
        private const val ARG_NAME = "name"
        private const val ARG_AUTO_TEXT = "autoText"

        /** type and isPalette are as ColorPickerDialog's; one palette serves every type here. */
        fun newInstance(type: Int, isPalette: Boolean, isAutoTextColor: Boolean, shapeColor: Int, textColor: Int, name: String,
                        listener: (Int, Int) -> Unit) = VacationColorDialog().apply {
            this.listener = listener
            arguments = Bundle().apply {
                putInt(ARG_SHAPE_COLOR, shapeColor)
                putInt(ARG_TEXT_COLOR, textColor)
                putString(ARG_NAME, name)
                putBoolean(ARG_AUTO_TEXT, isAutoTextColor)
            }
        }
    }
}
