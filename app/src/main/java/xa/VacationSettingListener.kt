/*
 * vacationPeriodId is the id the period row was bound with.
 */
package xa

/** VacationPeriodAdapter's taps: the add row, the row shown while there is no period, a period by its id. */
interface VacationSettingListener {
    fun onClickAdd()
    fun onClickEmpty()
    fun onClickItem(vacationPeriodId: Int)
}
