/*
 * Records title, message, cancel rules and buttons on a builder, then show creates the dialog with
 * the button row as its view. Each button reaches the dialog through the field that show fills in,
 * which is how a click can dismiss it.
 */
package com.dordavel.channel.plugin.android.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.dordavel.channel.plugin.android.enumerate.ButtonType
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.model.color.ColorSpec

/**
 * The plugin's dialog: a title, a description and a row of buttons; each button closes it.
 */
class ChannelDialog(private val context: Context) {
    private val builder = AlertDialog.Builder(context)
    /**
     * A LinearLayout defaults to horizontal, so buttons sit side by side in the order they were
     * added.
     */
    private val buttons = LinearLayout(context)
    private var dialog: AlertDialog? = null

    fun setTitle(title: String?) = apply { builder.setTitle(title) }

    fun setDescription(description: String?) = apply { builder.setMessage(description) }

    fun addButton(type: ButtonType) = addButton(ResUtils.getString(context, type.titleKey), null, null, null)

    fun addButton(
        text: String,
        textColor: ColorSpec? = null,
        backColor: ColorSpec? = null,
        action: (() -> Unit)? = null
    ) = apply {
        buttons.addView(Button(context).apply {
            this.text = text
            textColor?.let { setTextColor(it.getColor(context)) }
            backColor?.let { setBackgroundColor(it.getColor(context)) }
            setOnClickListener {
                // The dialog is dismissed before the action runs; a null action only closes it.
                dialog?.dismiss()
                action?.invoke()
            }
        })
    }

    fun allowBackpress(allow: Boolean) = apply { builder.setCancelable(allow) }

    /**
     * Kept here because AlertDialog.Builder has no touch-outside setting; show applies it to the
     * built dialog.
     */
    private var canceledOnTouchOutside = true

    fun setCanceledOnTouchOut(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

    fun show() {
        // Call once per instance, since the button row can have only one parent view.
        dialog = builder.setView(buttons).show().apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
    }
}
