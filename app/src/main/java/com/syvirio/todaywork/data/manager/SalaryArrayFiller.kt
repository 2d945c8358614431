/*
 * Appends each received SalaryDto batch to the shared array. It then advances the BackupManager's
 * progress count and reports it with the vacation string.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.SalaryDto

internal class SalaryArrayFiller(private val salaryArray: ArrayList<SalaryDto>, private val backupManager: BackupManager, private val context: Context) : Function1<ArrayList<SalaryDto>, Unit> {
    override fun invoke(list: ArrayList<SalaryDto>) {
        // addAll appends without clearing, so a repeated call keeps earlier entries alongside the
        // new ones.
        salaryArray.addAll(list)
        backupManager.backupProgress++

        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.vacation))
    }
}
