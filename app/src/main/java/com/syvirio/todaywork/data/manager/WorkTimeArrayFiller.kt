/*
 * Copies each received WorkTimeDto list into the shared ArrayList. It then advances backup
 * progress and reports it with the work-schedule uploading string to any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.WorkTimeDto

internal class WorkTimeArrayFiller(private val workTimeArray: ArrayList<WorkTimeDto>, private val backupManager: BackupManager, private val context: Context) : Function1<List<WorkTimeDto>, Unit> {

    override fun invoke(list: List<WorkTimeDto>) {
        workTimeArray.addAll(list)
        // The listener call is null-safe, so progress still counts when no listener is set.
        backupManager.backupProgress++

        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.backup_uploading_work_schedule))
    }
}
