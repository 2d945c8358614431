/*
 * Appends each received VacationDataDto batch to the shared array. It then advances the
 * BackupManager's progress count and reports it with the overtime string to any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.VacationDataDto

internal class VacationDataArrayFiller(private val vacationDataArray: ArrayList<VacationDataDto>, private val backupManager: BackupManager, private val context: Context) : Function1<ArrayList<VacationDataDto>, Unit> {
    override fun invoke(list: ArrayList<VacationDataDto>) {
        vacationDataArray.addAll(list)
        // Counted after the append, so the listener is told only once the data is held.
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.overtime))
    }
}
