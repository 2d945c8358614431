/*
 * Bottom sheet that shows when the last backup was made and offers uploading a new backup or
 * downloading the stored one. The date travels as a fragment argument. Both buttons cast the
 * hosting activity to BackUpDialogListener, so any other host makes a tap throw.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syvirio.todaywork.R

/** What the backup sheet asks of its activity. */
interface BackUpDialogListener {
    fun onBackUpUpload()
    fun onBackUpDownload()
}

/** BackUpActivity's sheet: the last backup's date, back up now, restore it. */
class BackUpSheetDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(lastBackUpDate: String): BackUpSheetDialog? = BackUpSheetDialog().apply {
            arguments = Bundle().apply { putString("date", lastBackUpDate) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_backup_sheet, container, false)
        // A missing argument and an empty date both count as never backed up.
        val date = arguments?.getString("date").orEmpty()
        view.findViewById<TextView>(R.id.backUpSheet_date_textView).text =
            if (date.isEmpty()) getString(R.string.backup_no_date) else getString(R.string.backup_last_date, date)
        // Upload leaves the sheet open; download closes it before calling the activity.
        view.findViewById<View>(R.id.backUpSheet_upload_button).setOnClickListener { (activity as BackUpDialogListener).onBackUpUpload() }
        view.findViewById<View>(R.id.backUpSheet_download_button).setOnClickListener {
            dismiss()
            (activity as BackUpDialogListener).onBackUpDownload()
        }
        return view
    }
}
