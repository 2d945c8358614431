/*
 * Collects a name and hands it back to the calling screen as an activity result. The text watcher
 * sets hasName from whether the field is empty, and the done button reads that flag: when set, it
 * returns RESULT_OK with the text under the "name" extra; otherwise it shows a toast and turns the
 * card border red. Pressing Enter in the field clicks the same button. Back, from the system or
 * the on-screen back layout, finishes without setting a result and starts MainActivity.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import ib.ToastFactory as ToastHelper
import app.shared.common.util.setBigRadiusButtonEnable

import android.view.View
import android.widget.EditText
import com.google.android.material.card.MaterialCardView

class NameInputActivity : AppCompatActivity(){

    /**
     * Finishing without setResult leaves the caller with the default cancelled result, and
     * MainActivity is then started as a new screen.
     */
    override fun onBackPressed() {
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * Tracks whether the field is non-empty; it starts false because the done button is disabled
     * until text arrives.
     */
    private var hasName = false
    private val backButtonLayout by lazy { findViewById<View>(R.id.backButtonLayout) }
    private val nameInput_name_editText by lazy { findViewById<EditText>(R.id.nameInput_name_editText) }
    private val nameInput_name_layout by lazy { findViewById<MaterialCardView>(R.id.nameInput_name_layout) }
    private val nameInput_done_button by lazy { findViewById<View>(R.id.nameInput_done_button) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name_input)

        backButtonLayout.setOnClickListener { onBackPressed() }

        // The click fires only on ACTION_DOWN, so one Enter press gives one click rather than two.
        // Returning false still lets the EditText handle the key.
        nameInput_name_editText.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    nameInput_done_button.performClick()
                }
            }
            false
        }

        nameInput_name_editText.requestFocus()
        nameInput_name_editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(string: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any character counts, including spaces, so a single space enables the button.
                hasName = string != null && string.isNotEmpty()
                // Only the non-empty case sets the blue stroke, so clearing the field keeps
                // whichever color was last applied, blue or red.
                if(hasName){
                    nameInput_name_layout.setStrokeColor(Color.parseColor("#0078ff"))
                }
                setBigRadiusButtonEnable(nameInput_done_button, hasName)
            }
        })

        // No text change has fired yet at this point, so the button starts disabled.
        setBigRadiusButtonEnable(nameInput_done_button, false)
        nameInput_done_button.setOnClickListener {
            if(hasName) {
                val intent = Intent()
                intent.putExtra("name", nameInput_name_editText.text?.toString() ?: "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }else{
                ToastHelper.toast(this, getString(R.string.toast_need_name)).show()
                nameInput_name_layout.setStrokeColor(Color.RED)
            }
        }
    }
}
