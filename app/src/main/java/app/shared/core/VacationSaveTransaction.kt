/*
 * This runs inside a Realm write transaction and reads mode, periodId, the dates and the days from
 * the activity; it is applied as one unit.
 */
package app.shared.core

import com.syvirio.todaywork.VacationSettingActivity
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.VacationType
import io.realm.Realm
import io.realm.Sort

/**
 * Stores VacationSettingActivity's leave period: a new one (mode 0) joins the first leave type,
 * with the days entered (none entered: 0); an edited one (mode 1) takes the new dates and days.
 */
class VacationSaveTransaction(private val activity: VacationSettingActivity) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val period = if (activity.mode == 0) {
            // The next id is the largest stored id plus 1, so an empty table gives 1.
            val id = (realm.where(VacationPeriod::class.java).max("id")?.toInt() ?: 0) + 1
            realm.createObject(VacationPeriod::class.java, id).also { created ->
                realm.where(VacationType::class.java).sort("sort", Sort.ASCENDING).findFirst()?.periods?.add(created)
            }
        } else {
            // A missing period ends the transaction with no changes.
            realm.where(VacationPeriod::class.java).equalTo("id", activity.periodId).findFirst() ?: return
        }
        period.startDate = activity.startDate.date
        period.endDate = activity.endDate.date
        // Negative days, meaning none were entered, are stored as 0.0.
        period.days = if (activity.days < 0) 0.0 else activity.days
    }
}
