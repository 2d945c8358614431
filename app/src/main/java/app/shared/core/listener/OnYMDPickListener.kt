/*
 * A one-method callback; YMDPickerDialog calls it only when OK is pressed.
 */
package app.shared.core.listener

import java.util.Date

/** Gets the day picked in YMDPickerDialog (its midnight in the device zone). */
interface OnYMDPickListener {
    fun onYMDPick(date: Date)
}
