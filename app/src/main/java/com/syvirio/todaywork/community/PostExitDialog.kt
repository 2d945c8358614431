/*
 * A bottom-anchored confirmation dialog built on BaseDialog: the ok button runs the optional
 * listener and then closes the dialog, while cancel only closes it.
 */
package com.syvirio.todaywork.community

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.CustomButton
import com.syvirio.todaywork.R.id as ViewIds
import common.base.ui.dialog.BaseDialog

class PostExitDialog(context: Context, private var mListener: (() -> Unit)? = null) : BaseDialog(context) {

    override fun getDialogGravity():Int{
        return Gravity.BOTTOM
    }

    override fun getLayoutResource():Int{
        return R.layout.dialog_post_exit
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        // When no listener was passed, ok only dismisses.
        mListener?.invoke()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ok button's label and text color are set in code after super.onCreate, each time the
        // dialog is created.
        findViewById<CustomButton>(ViewIds.baseDialog_ok_button).setTextColor(Color.parseColor("#f05a6e"))
        findViewById<CustomButton>(ViewIds.baseDialog_ok_button).setText(context.getString(R.string.out))
    }

}
