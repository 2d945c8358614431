/*
 * Redraws the pay work-type period list whenever the stored periods change; the results themselves
 * are not read, and the whole list is redrawn.
 */
package common

import adapter.WorkTypePeriodAdapter
import com.syvirio.todaywork.PayWorkTypePeriodActivity
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import com.syvirio.todaywork.databinding.ActivityPayWorktypePeriodBinding
import io.realm.RealmResults

/** The stored periods changed: the screen's list shows them again. */
class WorkTypePeriodsCallback(private val activity: PayWorkTypePeriodActivity) : (RealmResults<WorkTypePeriod>) -> Unit {
    /**
     * Without an adapter nothing happens.
     */
    override fun invoke(periods: RealmResults<WorkTypePeriod>) {
        (activity.mDataBinding as ActivityPayWorktypePeriodBinding).payWorkTypePeriodPeriodRecyclerView.adapter?.notifyDataSetChanged()
    }
}
