/*
 * WorkTypeAdapter fires the first three from its type, delete and delay items.
 */
package xa

import com.syvirio.todaywork.data.network.model.WorkTypeG

/** What WorkInputV2Activity's work-type row reports: a type, delete (the last turn), delay (the cursor day). */
interface WorkInputListener {
    fun onClickWorkType(workType: WorkTypeG)
    fun onClickDelete()
    fun onClickDelay()
    fun onClickWorkTypeDelayed()
}
