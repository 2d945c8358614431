/*
 * Fills a bottom sheet with one checkbox per work type that AlarmSettingViewModel.loadWorkTypes
 * returns. Every toggle is reported at once through the WorkTypeClickListenerInterface. Because
 * changes are sent as they happen, OK and cancel both only dismiss, and the caller keeps the
 * resulting selection.
 */
package com.syvirio.todaywork.dialog

import android.content.Context
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import com.syvirio.todaywork.R
import com.syvirio.todaywork.WorkTypeClickListenerInterface
import com.syvirio.todaywork.data.realm.WorkType
import common.base.ui.dialog.BaseDialog
import kb.AlarmSettingViewModel

/**
 * The company's work types (in the order AlarmSettingViewModel lists them), those in selected
 * checked; each check or uncheck goes to the listener with the type's index at once.
 */
class WorkTypeSelectDialog(context: Context, private val selected: ArrayList<WorkType>) : BaseDialog(context) {
    /**
     * Toggles made while this is null are not reported to anyone.
     */
    private var listener: WorkTypeClickListenerInterface? = null

    fun setWorkTypeClickListener(listener: WorkTypeClickListenerInterface) {
        this.listener = listener
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_work_type_select

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val list = findViewById<LinearLayout>(R.id.workTypeSelect_list_layout)
        // Membership is decided by name, so a loaded type counts as selected when any selected
        // type shares its name.
        val names = selected.map { it.name }
        AlarmSettingViewModel.loadWorkTypes(context).forEachIndexed { index, workType ->
            list.addView(CheckBox(context).apply {
                text = workType.name
                isChecked = workType.name in names
                // Attached after isChecked is set, so pre-checking reports nothing. The index sent
                // is the type's position in the loaded list, not an id.
                setOnCheckedChangeListener { _, checked -> listener?.onClickWorkType(index, checked) }
            })
        }
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    /**
     * Both buttons only close the dialog, because each toggle was already reported.
     */
    override fun onClickOkButton() {
        dismiss()
    }
}
