/*
 * Bottom-sheet dialog in which the user picks one of seven report reasons and passes it to a
 * listener. The layout is bound to the onClick* methods, and each one clears every choice before
 * checking its own, so at most one reason is checked. The free-text field is enabled only for the
 * last reason. onClickReport maps the checked reason to a type from 1 to 7 and dismisses, or shows
 * a toast and stays open when nothing is checked. The sheet's behavior is captured in
 * onViewCreated and used in onStart to open the sheet fully expanded.
 */
package com.syvirio.todaywork.community

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syvirio.todaywork.dialog.BaseBottomSheetDialog
import com.syvirio.todaywork.databinding.DialogReportBinding
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import ib.ToastFactory.toast

class ReportDialog : BaseBottomSheetDialog<DialogReportBinding>() {

    interface OnReportDialogListener {
        /**
         * type runs from 1 to 7 in the order of the radio buttons, and text is passed only for
         * type 7.
         */
        fun onReport(type: Int, text: String? = null)
    }

    companion object {
        /**
         * Stores the id in the arguments bundle under "id", where onCreate reads it back.
         */
        fun newInstance(id: Int): ReportDialog {
            return ReportDialog().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                }
            }
        }
    }

    var listener: OnReportDialogListener? = null

    private var reportId: Int = -1

    private lateinit var behavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to -1 when there are no arguments or no "id" entry.
        reportId = arguments?.getInt("id", -1) ?: -1

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.lifecycleOwner = this
        // Exposes this dialog to the layout so its click bindings can call the onClick* members.
        mBinding.dialog = this

        (view.parent as View).apply {
            // The content's parent is the sheet container that carries the bottom-sheet behavior;
            // it must be captured here because onStart reads this lateinit field.
            behavior = BottomSheetBehavior.from(this)
            // With collapsing skipped, dragging the sheet down hides it instead of stopping at a
            // peek height.
            behavior.skipCollapsed = true
        }
    }

    override fun onStart() {
        super.onStart()

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Resets every reason and disables the free-text field; each onClick* calls this first so the
     * choices stay exclusive.
     */
    private fun uncheckedAllSwitch() {
        mBinding.reportDialogCussRadioButton.isChecked = false
        mBinding.reportDialogAdRadioButton.isChecked = false
        mBinding.reportDialogSpamRadioButton.isChecked = false
        mBinding.reportDialogNsfwRadioButton.isChecked = false
        mBinding.reportDialogPrivacyRadioButton.isChecked = false
        mBinding.reportDialogNameRadioButton.isChecked = false
        mBinding.reportDialogEtcRadioButton.isChecked = false
        mBinding.reportDialogEtcEditText.isEnabled = false
    }

    fun onClickCuss() {
        uncheckedAllSwitch()
        mBinding.reportDialogCussRadioButton.isChecked = true
    }

    fun onClickAd() {
        uncheckedAllSwitch()
        mBinding.reportDialogAdRadioButton.isChecked = true
    }

    fun onClickSpam() {
        uncheckedAllSwitch()
        mBinding.reportDialogSpamRadioButton.isChecked = true
    }

    fun onClickNsfw() {
        uncheckedAllSwitch()
        mBinding.reportDialogNsfwRadioButton.isChecked = true
    }

    fun onClickPrivacy() {
        uncheckedAllSwitch()
        mBinding.reportDialogPrivacyRadioButton.isChecked = true
    }

    fun onClickName() {
        uncheckedAllSwitch()
        mBinding.reportDialogNameRadioButton.isChecked = true
    }

    fun onClickEtc() {
        uncheckedAllSwitch()
        mBinding.reportDialogEtcRadioButton.isChecked = true
        // Only the etc reason accepts typed text, and any other choice disables the field again
        // through uncheckedAllSwitch.
        mBinding.reportDialogEtcEditText.isEnabled = true
    }

    val onClickCancel: () -> Unit = {
        dismiss()
    }

    /**
     * The report@ label lets the missing-choice branch leave the lambda early, skipping dismiss so
     * the user can still pick a reason.
     */
    var onClickReport: () -> Unit = report@{
        when {
            // Buttons are checked in order and the first checked one wins; the spam button, for
            // example, yields type 3.
            mBinding.reportDialogCussRadioButton.isChecked -> listener?.onReport(1)
            mBinding.reportDialogAdRadioButton.isChecked -> listener?.onReport(2)
            mBinding.reportDialogSpamRadioButton.isChecked -> listener?.onReport(3)
            mBinding.reportDialogNsfwRadioButton.isChecked -> listener?.onReport(4)
            mBinding.reportDialogPrivacyRadioButton.isChecked -> listener?.onReport(5)
            mBinding.reportDialogNameRadioButton.isChecked -> listener?.onReport(6)
            mBinding.reportDialogEtcRadioButton.isChecked -> {
                listener?.onReport(7, mBinding.reportDialogEtcEditText.text.toString())
            }

            else -> {
                // 신고 유형 선택해달라고 토스트 출력
                requireContext().toast(getString(StringRes.report_choose_reason_toast)).show()
                return@report
            }
        }
        // Dismisses after a report is passed on, even when no listener is set.
        dismiss()
    }

    override fun getLayoutResource(): Int = LayoutRes.dialog_report
}
