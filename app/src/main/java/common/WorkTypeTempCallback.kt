/*
 * Hands the periods of a work type that was read again to the period list's adapter.
 */
package common

import adapter.WorkTypePeriodAdapter
import com.syvirio.todaywork.PayWorkTypePeriodActivity
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.databinding.ActivityPayWorktypePeriodBinding

/** The temporary work type was read again: the screen's list shows its periods. */
class WorkTypeTempCallback(private val activity: PayWorkTypePeriodActivity) : (WorkTypeG?) -> Unit {
    override fun invoke(workType: WorkTypeG?) {
        // A null work type passes null on, and an adapter of any other type is skipped.
        val list = (activity.mDataBinding as ActivityPayWorktypePeriodBinding).payWorkTypePeriodPeriodRecyclerView
        (list.adapter as? WorkTypePeriodAdapter)?.setTempData(workType?.workTypePeriods)
    }
}
