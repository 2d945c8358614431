/*
 * When the field loses focus, parses its number and writes it into the view model chosen by type,
 * scoped to the activity.
 */
package com.google.android.material.datepicker

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import kb.OverTimePeriodSettingViewModel
import kb.SalaryViewModel

/**
 * A pay field's focus listener: when the field loses focus its amount goes to the screen's view model
 * (type 3: OverTimePeriodSettingActivity's rate, type 4: SalaryActivity's pay).
 */
class EditTextFocusChangeListener(private val activity: AppCompatActivity, private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) return
        // The view must be an EditText. Blank or unparsable text such as "1,000" counts as 0.0,
        // while "12.5" gives 12.5.
        val amount = (view as EditText).text.toString().toDoubleOrNull() ?: 0.0
        when (type) {
            // ViewModelProvider on the activity returns the screen's own instance; any other type
            // is ignored.
            3 -> ViewModelProvider(activity)[OverTimePeriodSettingViewModel::class.java].setPay(amount)
            4 -> ViewModelProvider(activity)[SalaryViewModel::class.java].setPay(amount)
        }
    }
}
