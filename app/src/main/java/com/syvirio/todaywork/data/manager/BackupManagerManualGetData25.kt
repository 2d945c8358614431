/*
 * Appends a downloaded list of OT type records to the shared otTypeArray, then reports one more
 * finished step to the backup manager's listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.OTTypeDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData25(
    private val otTypeArray: ArrayList<OTTypeDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<OTTypeDto>, Unit> {
    override fun invoke(p: ArrayList<OTTypeDto>) {
        otTypeArray.addAll(p)
        // The counter is raised before the listener call, so the listener sees the new count. When
        // there is no listener, the step is still counted but nothing is reported.
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.sliding_tab_memo_title)
        )
    }
}
