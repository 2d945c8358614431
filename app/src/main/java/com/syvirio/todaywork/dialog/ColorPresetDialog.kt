/*
 * Wraps an AlertDialog listing the palette names, checked at shapeColor's place. Tapping a name
 * passes that fill, and the text colour ColorResolverHolder derives for it, to onSave and then
 * closes.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.syvirio.todaywork.R
import ib.ColorResolverHolder

/**
 * A colour preset: its fill picked from the palette, its text colour the readable one on that
 * fill. onSave gets (fill, text).
 */
class ColorPresetDialog(context: Context, title: String, shapeColor: Int, textColor: Int, isDelete: Boolean,
                        private val onSave: (Int, Int) -> Unit) {
    /**
     * Built at construction, so the caller only needs show(); an empty title uses the default
     * preset title.
     */
    private val dialog = AlertDialog.Builder(context)
        .setTitle(title.ifEmpty { context.getString(R.string.memo_color_preset_title) })
        .setSingleChoiceItems(context.resources.getStringArray(R.array.memo_palette_names),
            ColorPickerDialog.PALETTE.indexOf(shapeColor)) { dialog, which ->
            val fill = ColorPickerDialog.PALETTE[which]
            onSave(fill, ColorResolverHolder.getEventTextColor(fill, false))
            dialog.dismiss()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    fun show() = dialog.show()
}
