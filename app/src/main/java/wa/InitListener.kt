/*
 * Wipes all local data in one pass. Realm is cleared synchronously on the calling thread and the
 * in-memory managers are reset. The Room tables are then cleared on a background thread before
 * every screen of the task is closed.
 */
package wa

import com.syvirio.todaywork.SettingActivity
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import io.realm.Realm
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Resets the app's data: every Realm object (workplaces, patterns, pay, leave, ...) and the Room
 * tables (memos, labels, alarms, stickers) are deleted, then the settings screen closes.
 */
class InitListener(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        // use closes the Realm instance even if the transaction throws.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        // The managers are reset after Realm is emptied, so they no longer refer to deleted
        // objects.
        CompanyManager.company = null
        // The deleted workplace's pattern and months are not shown again.
        WorkManager.workPattern = null
        WorkManager.removeAllShiftMonth()
        WorkManager.removeAllShiftMonthForWidget()
        activity.doAsync {
            // Room refuses clearAllTables on the main thread, hence the doAsync block.
            TodayDatabase.getInstance(activity).clearAllTables()
            // finishAffinity closes every screen in the task, not only the settings screen. It
            // runs only after the tables are empty.
            uiThread { it.finishAffinity() }
        }
    }
}
