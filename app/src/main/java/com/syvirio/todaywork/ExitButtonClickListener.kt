/*
 * Finishes the given activity when the view it listens to is clicked.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.view.View

/** An exit button: closes its screen. */
class ExitButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
