/*
 * Appends each received VacationPeriodDto batch to the shared array. It then advances the
 * BackupManager's progress count and reports it with the vacation string to any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.VacationPeriodDto

internal class VacationPeriodArrayFiller(private val vacationPeriodArray: ArrayList<VacationPeriodDto>, private val backupManager: BackupManager, private val context: Context) : Function1<ArrayList<VacationPeriodDto>, Unit> {

    override fun invoke(list: ArrayList<VacationPeriodDto>) {
        vacationPeriodArray.addAll(list)
        // An empty list still advances the count, so progress moves once per call regardless of
        // content.
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.vacation))
    }
}
