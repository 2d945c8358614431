/*
 * Every query uses the viewmodel's own Realm and reads CompanyManager's current company and
 * selected group at call time; with no company the id is -1. Changes to the group's rules end with
 * WorkManager.removeAllShiftMonth.
 */
package kb

import androidx.lifecycle.ViewModel
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.WorkCondition
import com.syvirio.todaywork.data.realm.dao.workConditionDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import io.realm.Realm
import io.realm.RealmResults

/** WorkEditActivity's work-change rules: those of the current company's selected group. */
class WorkEditViewModel : ViewModel() {
    private val realm = Realm.getDefaultInstance()

    /**
     * A fresh query runs on each call, so a group switch in CompanyManager shows up on the next
     * call.
     */
    fun conditions(): RealmResults<WorkCondition> =
        realm.workConditionDao().findAll(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)

    /**
     * A rule saved by WorkEditChangeActivity joins the group's schedule (last in sort order) if it
     * is new to it; the shift months are then built again.
     */
    fun onConditionSaved(id: Int) {
        realm.executeTransaction {
            // return@executeTransaction only leaves the lambda; the transaction still commits,
            // with no changes.
            val condition = it.workConditionDao().findFirst(id) ?: return@executeTransaction
            val schedule = it.workScheduleDao().findFirst(CompanyManager.company?.id ?: -1, CompanyManager.selectedGroupId)
                ?: return@executeTransaction
            if (!schedule.workConditions.contains(condition)) {
                // For example, a schedule with 3 rules gives the new one sort 4.
                condition.sort = schedule.workConditions.size + 1
                schedule.workConditions.add(condition)
            }
        }
        // Runs even when nothing was added, so the shift months are always rebuilt after a save.
        WorkManager.removeAllShiftMonth()
    }

    override fun onCleared() {
        // Closing the Realm makes any RealmResults returned by conditions() unusable.
        realm.close()
    }
}
