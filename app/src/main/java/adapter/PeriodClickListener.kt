/*
 * The two taps of a period list. OverTimePeriodAdapter passes the row's position as periodId.
 */
package adapter

/** WorkTypePeriodAdapter's taps: the add row, or a period by its id. */
interface PeriodClickListener {
    fun onClickAdd()
    fun onClickPeriod(periodId: Int)
}
