/*
 * index is a position in CompanyManager.coworkGroups, not a group id.
 */
package jb

import java.util.Date

/** Taps on the co-work view: a group's label (its index in CompanyManager.coworkGroups) or a day. */
interface CoWorkClickListener {
    fun onClickCoWorkGroup(index: Int)
    fun onClickCoWorkDay(date: Date)
}
