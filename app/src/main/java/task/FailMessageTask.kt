/*
 * A Runnable for the UI thread that undoes a transfer's busy state and tells the user why it
 * failed.
 */
package task

import com.syvirio.todaywork.BackUpActivity
import com.syvirio.todaywork.R
import ib.ToastFactory

/**
 * A transfer's failure on the UI thread: the progress layout closes, back works again, and the
 * reason is shown. type names the failing part (2: BackupManager).
 */
class FailMessageTask(private val type: Int, private val activity: BackUpActivity, private val reason: String) : Runnable {
    override fun run() {
        // Reset before the layout is hidden, so the activity already records that no transfer
        // runs.
        activity.transferInProgress = false
        activity.hideProgress()
        ToastFactory.toast(activity, activity.getString(R.string.backup_fail_toast, reason)).show()
    }
}
