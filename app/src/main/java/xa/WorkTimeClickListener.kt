/*
 * Positions come from bindingAdapterPosition at the moment of the event, and the pay setters fire
 * on each text change.
 */
package xa

import android.view.View

/** What a row of WorkTimeAdapter reports to its screen. */
interface WorkTimeClickListener {
    fun onSetPay(position: Int, pay: Double)
    fun onSetDayPay(position: Int, pay: Double)
    fun onClickAdd()
    fun onClickEditText(view: View)
    fun onClickDeleteWorkTime(position: Int)
    fun onClickTime(pos: Int, start: Int?, end: Int?, reduce: Int?)
}
