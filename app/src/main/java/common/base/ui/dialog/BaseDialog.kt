/*
 * A base dialog that wraps a subclass's layout in a shared frame with cancel and OK buttons. The
 * window spans the screen's width at the gravity the subclass gives, and each button calls the
 * subclass's handler.
 */
package common.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvirio.todaywork.R
import com.syvirio.todaywork.view.CustomButton

/**
 * A dialog of the subclass's layout above a cancel and an OK button (baseDialog_cancel_button,
 * baseDialog_ok_button), placed at getDialogGravity() across the screen's width.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getDialogGravity(): Int

    abstract fun getLayoutResource(): Int

    abstract fun onClickCancelButton()

    abstract fun onClickOkButton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base)
        // The subclass's layout is inflated straight into the content frame, so it can only be
        // added after setContentView.
        layoutInflater.inflate(getLayoutResource(), findViewById<FrameLayout>(R.id.baseDialog_content_layout), true)
        window?.apply {
            // A transparent window background lets the layout's own shape show without a frame
            // around it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(getDialogGravity())
        }
        // Neither button dismisses the dialog here; closing is left to the subclass's handlers.
        findViewById<CustomButton>(R.id.baseDialog_cancel_button).clickListener = callback.ClickCallback { onClickCancelButton() }
        findViewById<CustomButton>(R.id.baseDialog_ok_button).clickListener = callback.ClickCallback { onClickOkButton() }
    }
}
