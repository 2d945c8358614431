/*
 * Edit calls carry the record id; the salary calls also carry the year and month of the summary
 * page.
 */
package xa

/** What the month summary's pages ask SummaryActivity to open: the pay editors, to add or edit. */
interface SummaryListener {
    fun onAddWorkTypePay()
    fun onAddOverTimePay()
    fun onAddSalary(year: Int, month: Int)
    fun onEditWorkTypePay(id: Int)
    fun onEditOverTimePay(id: Int)
    fun onEditSalary(id: Int, year: Int, month: Int)
}
