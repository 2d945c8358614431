/*
 * A bottom sheet whose three controls report to the hosting activity, cast to BackUpSheetListener.
 * The switch sends each change, the link text sends its string, and the backup button closes the
 * sheet before asking for a backup. The switch starts from the arguments. setToggle writes the
 * confirmed value both to the arguments and to the live switch.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syvirio.todaywork.R

/** What the share sheet asks of its activity. */
interface BackUpSheetListener {
    fun onClickLink(link: String)
    fun onClickToggle(dialog: ShareDialog, toggle: Boolean)
    fun onClickShareBackup()
}

/**
 * The backup's share sheet: sharing on or off (the activity sends it and sets the answer back with
 * setToggle), the link, and a backup so the shared data is current.
 */
class ShareDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(shareStatus: Boolean, link: String) = ShareDialog().apply {
            arguments = Bundle().apply {
                putBoolean("status", shareStatus)
                putString("link", link)
            }
        }
    }

    /**
     * A single instance, so setToggle can detach and reattach the same listener that onCreateView
     * installed.
     */
    private val toggleListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        (activity as BackUpSheetListener).onClickToggle(this, checked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        val link = arguments?.getString("link").orEmpty()
        view.findViewById<SwitchCompat>(R.id.share_toggle_switch).apply {
            // Missing arguments leave the switch off and the link empty.
            isChecked = arguments?.getBoolean("status") ?: false
            setOnCheckedChangeListener(toggleListener)
        }
        view.findViewById<TextView>(R.id.share_link_textView).apply {
            text = link
            setOnClickListener { (activity as BackUpSheetListener).onClickLink(link) }
        }
        view.findViewById<View>(R.id.share_backup_button).setOnClickListener {
            dismiss()
            (activity as BackUpSheetListener).onClickShareBackup()
        }
        return view
    }

    /** Shows the status the server answered, without sending it again. */
    fun setToggle(shareStatus: Boolean) {
        // Also stored in the arguments, so a view built later starts from the confirmed status
        // rather than the one given to newInstance.
        arguments?.putBoolean("status", shareStatus)
        view?.findViewById<SwitchCompat>(R.id.share_toggle_switch)?.apply {
            // Setting isChecked fires the change listener, so the listener is removed around the
            // assignment. When the sheet has no view, only the arguments are updated.
            setOnCheckedChangeListener(null)
            isChecked = shareStatus
            setOnCheckedChangeListener(toggleListener)
        }
    }
}
