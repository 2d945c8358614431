package androidx.fragment.app

import android.app.Activity
import com.syvirio.todaywork.CompanyActivity
import com.syvirio.todaywork.data.manager.WorkManager
import io.realm.Realm
import org.jetbrains.anko.doAsync
import scheduler.PendingIntentFlags

/**
 * A numbered group of small callbacks given one class name (the number picks the body).
 * 11: CompanyActivity's workplace saved: its alarms are set again for the new shifts, the backup
 * button shows, and the screen closes with RESULT_OK.
 */
class e_2(private val id: Int, private val activity: CompanyActivity, private val pendingIntentFlags: PendingIntentFlags) :
    Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        // Room is not read on the main thread: the alarms are set in the background.
        activity.doAsync { pendingIntentFlags.refreshAllAlarm() }
        WorkManager.setBackupButtonVisible(activity, true)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
