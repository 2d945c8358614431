/*
 * Appends downloaded lock work records to the shared lockWorkArray, then increments the backup
 * manager's progress counter and, if a listener is registered, passes it the new count and a label
 * string from resources.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.LockWorkDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData31(
    private val lockWorkArray: ArrayList<LockWorkDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<LockWorkDto>, Unit> {
    override fun invoke(p: ArrayList<LockWorkDto>) {
        lockWorkArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.work_edit_tab_pattern_title)
        )
    }
}
