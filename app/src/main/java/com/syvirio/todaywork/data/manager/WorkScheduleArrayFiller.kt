/*
 * Appends each received WorkScheduleDto batch to the shared array. It then advances the
 * BackupManager's progress count and reports it with the change-work uploading string to any
 * listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.WorkScheduleDto

internal class WorkScheduleArrayFiller(private val workScheduleArray: ArrayList<WorkScheduleDto>, private val backupManager: BackupManager, private val context: Context) : Function1<ArrayList<WorkScheduleDto>, Unit> {
    override fun invoke(list: ArrayList<WorkScheduleDto>) {
        workScheduleArray.addAll(list)
        // Entries from earlier calls stay in the array, since addAll never clears it.
        backupManager.backupProgress++

        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.backup_uploading_change_work))
    }
}
