/*
 * Runs as a Realm transaction or as a transaction's success callback, and the tag given at
 * construction picks the work. first and second carry the arguments and are cast to the types that
 * tag expects, so a wrong pairing fails with a cast exception. Any tag without a branch throws
 * IllegalArgumentException. The import replaces a workplace's patterns and work types completely
 * but updates work schedules in place, all inside the one transaction passed to execute.
 */
package androidx.fragment.app

import android.app.Activity
import com.syvirio.todaywork.CompanyActivity
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.data.realm.dao.patternDao
import com.syvirio.todaywork.data.realm.dao.workScheduleDao
import io.realm.Realm
import org.jetbrains.anko.doAsync
import scheduler.PendingIntentFlags

/**
 * Realm transactions the app's screens run, told apart by their tag (an int-tagged lambda group in
 * a library package, as the build names it; not a library class). Tag 12
 * (GroupInviteCompanyActivity, first: ShareData, second: the activity): the shared workplace is
 * written as this phone's workplace of the same id, its groups, work types and work schedules
 * replacing any it had; the sharer's own group is the selected one.
 * As a success callback, tag 11 (first: CompanyActivity, second: its PendingIntentFlags): the saved
 * workplace's alarms are set again for the new shifts, the backup button shows, and the screen closes
 * with RESULT_OK.
 */
class e_2(private val tag: Int, private val first: Any?, private val second: Any?) :
    Realm.Transaction, Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        when (tag) {
            11 -> {
                val activity = first as CompanyActivity
                // Room is not read on the main thread: the alarms are set in the background.
                activity.doAsync { (second as PendingIntentFlags).refreshAllAlarm() }
                WorkManager.setBackupButtonVisible(activity, true)
                // The result is set before finish() so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> throw IllegalArgumentException("no success callback $tag for $second")
        }
    }

    override fun execute(realm: Realm) {
        when (tag) {
            12 -> importShareData(realm, first as ShareData)
            else -> throw IllegalArgumentException("no transaction $tag for $second")
        }
    }

    private fun importShareData(realm: Realm, data: ShareData) {
        val companyId = data.user_company.local_id
        // A stored workplace with the same local id is reused and otherwise created, so importing
        // the same share twice updates one record.
        val company = realm.companyDao().findFirst(companyId) ?: realm.companyDao().createObject(companyId)
        company.name = data.user_company.name
        company.version = data.user_company.version
        company.sort = data.user_company.sort

        // Each pattern's pre_works are deleted before the patterns themselves, because once the
        // patterns are gone these lists can't be reached.
        company.patterns.forEach { it.pre_works.deleteAllFromRealm() }
        company.patterns.deleteAllFromRealm()
        // Patterns are recreated in the shared order. Only the one whose local_id equals
        // selected_pattern gets the selected flag.
        data.user_pattern.forEachIndexed { index, pattern ->
            company.patterns.add(realm.patternDao().createObject(
                pattern.local_id, pattern.group, pattern.pattern, pattern.is_pattern,
                pattern.start_date, pattern.end_date,
                pattern.local_id == data.selected_pattern, true, false, index + 1))
        }

        company.work_types.deleteAllFromRealm()
        data.user_worktype.forEach { type ->
            val key = (realm.where(WorkType::class.java).max("newPk")?.toInt() ?: 0) + 1
            company.work_types.add(type.toRealmObject(realm, companyId, key))
        }

        // A schedule matched by workplace and base_pattern is overwritten, and one with no match
        // is created. Stored schedules missing from the shared data are left untouched.
        data.user_workschedule.forEach { dto ->
            val schedule = realm.workScheduleDao().findFirst(companyId, dto.base_pattern)
                ?: realm.workScheduleDao().createObject()
            schedule.company_id = companyId
            schedule.base_pattern = dto.base_pattern
            schedule.group = dto.group
            // A null pattern is stored as an empty string.
            schedule.pattern = dto.pattern ?: ""
            schedule.is_pattern = dto.is_pattern
            schedule.start_date = dto.start_date
            schedule.end_date = dto.end_date
        }
    }
}
