/*
 * Bottom dialog settling a clash between a workplace picked from a list and one already stored on
 * the device. OK maps to onChooseStored and Cancel to onChooseList. Each fires its callback before
 * closing, so the caller always hears one of the two choices when a button is used.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/** Which list a CompanyChooseDialog was opened from. */
enum class ListType {
    /** CompanyActivity's list of the backend's workplaces. */
    COMPANY_LIST
}

/**
 * A workplace picked from a list is already stored on this device: open the stored one (with the
 * user's own patterns) or the list's copy. title and message replace the default texts when given.
 */
class CompanyChooseDialog(
    context: Context,
    private val listType: ListType,
    private val title: String?,
    private val message: String?,
    private val callback: Callback
) : BaseDialog(context) {

    interface Callback {
        fun onChooseStored()
        fun onChooseList()
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_company_choose

    /**
     * Texts are set in onStart, once the layout exists; a null title or message keeps the layout's
     * own text.
     */
    override fun onStart() {
        super.onStart()
        title?.let { findViewById<TextView>(R.id.companyChoose_title_textView).text = it }
        message?.let { findViewById<TextView>(R.id.companyChoose_message_textView).text = it }
    }

    override fun onClickCancelButton() {
        // Cancel is not a plain close here: it picks the list's copy.
        callback.onChooseList()
        dismiss()
    }

    override fun onClickOkButton() {
        callback.onChooseStored()
        dismiss()
    }
}
