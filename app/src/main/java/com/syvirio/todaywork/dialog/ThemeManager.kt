/*
 * Pairs a static theme resolver used when drawing widgets with a DialogFragment picker. getTheme
 * passes ids 0 and 1 through and resolves any other id against the current night-mode bits. The
 * picker checks the row stored by newInstance. It maps row 0, row 1 and any other row to the
 * listener's three methods, then dismisses.
 */
package com.syvirio.todaywork.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/** What the widget theme picker tells its host: the theme tapped. */
interface ThemeListener {
    fun onClickWhiteTheme()
    fun onClickBlackTheme()
    fun onClickOsTheme()
}

/**
 * Both names refer to one interface, so code written against either accepts the same listener.
 */
typealias ThemeClickListener = ThemeListener

/**
 * Widget themes: 0 light, 1 dark, any other id follows the device's night mode. An instance is the
 * picker of the widget screens (white, black, as the device), the current theme checked.
 */
class ThemeManager : DialogFragment() {
    companion object {
        /** The theme a widget is drawn in: 0 light, 1 dark. */
        fun getTheme(themeId: Int, context: Context): Int = when (themeId) {
            // uiMode is masked so only the night bits are compared. Id 2 gives 1 while the device
            // is in night mode and 0 otherwise.
            0, 1 -> themeId
            else -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 1 else 0
        }

        fun newInstance(theme: Int) = ThemeManager().apply {
            arguments = Bundle().apply { putInt("theme", theme) }
        }
    }

    /**
     * Set through setListener, not stored in the arguments. While it is null, a tap only
     * dismisses.
     */
    private var listener: ThemeListener? = null

    fun setListener(listener: ThemeListener) {
        this.listener = listener
    }

    /**
     * The checked row is the stored theme id itself, so ids and rows of widget_theme_items line
     * up. Without arguments, row 0 is checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.widget_configure_theme)
            .setSingleChoiceItems(R.array.widget_theme_items, arguments?.getInt("theme", 0) ?: 0) { _, which ->
                when (which) {
                    0 -> listener?.onClickWhiteTheme()
                    1 -> listener?.onClickBlackTheme()
                    else -> listener?.onClickOsTheme()
                }
                dismiss()
            }
            .create()
}
