/*
 * A DialogFragment with two buttons that report to a PatternSelectListener. Each button calls its
 * listener method and then dismisses the dialog.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syvirio.todaywork.R

/** The choice PatternSelectDialog offers. */
interface PatternSelectListener {
    /** The pattern of one group (CompanyManager.tempGroupId), on the pattern screen. */
    fun onClickOneButton()
    /** The patterns of all the workplace's groups at once. */
    fun onClickAllButton()
}

/** Asks whether to input the pattern of the chosen group alone or of all groups. */
class PatternSelectDialog : DialogFragment() {
    /**
     * Set through setListener after newInstance, not stored in the arguments. While it is null,
     * either tap just closes the dialog.
     */
    private var listener: PatternSelectListener? = null

    fun setListener(listener: PatternSelectListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_pattern_select, container, false)
        view.findViewById<View>(R.id.patternSelect_one_button).setOnClickListener {
            listener?.onClickOneButton()
            dismiss()
        }
        view.findViewById<View>(R.id.patternSelect_all_button).setOnClickListener {
            listener?.onClickAllButton()
            dismiss()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = PatternSelectDialog()
    }
}
