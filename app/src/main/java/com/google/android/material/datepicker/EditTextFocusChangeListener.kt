package com.google.android.material.datepicker

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.SalaryActivity
import kb.SalaryViewModel

/**
 * A pay field's focus listener: when the field loses focus its amount goes to the screen's view model
 * (type 4: SalaryActivity's pay).
 */
class EditTextFocusChangeListener(private val activity: SalaryActivity, private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus || type != 4) return
        val amount = (view as EditText).text.toString().toDoubleOrNull() ?: 0.0
        ViewModelProvider(activity)[SalaryViewModel::class.java].setPay(amount)
    }
}
