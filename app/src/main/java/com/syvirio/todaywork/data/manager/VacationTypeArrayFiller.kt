/*
 * Copies each received VacationTypeDto list, which may be any List, into the shared ArrayList. It
 * then advances backup progress and reports it with the period string.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.VacationTypeDto

internal class VacationTypeArrayFiller(private val vacationTypeArray: ArrayList<VacationTypeDto>, private val backupManager: BackupManager, private val context: Context) : Function1<List<VacationTypeDto>, Unit> {
    override fun invoke(list: List<VacationTypeDto>) {
        vacationTypeArray.addAll(list)

        // One increment per call: two calls raise the count by two, even with empty lists.
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.period))
    }
}
