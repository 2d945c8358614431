/*
 * Appends each received ChangePatternDto batch to the shared array, then advances the
 * BackupManager's progress count and reports it with the pay string to any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.ChangePatternDto

internal class ChangePatternArrayFiller(private val changePatternArray: ArrayList<ChangePatternDto>, private val backupManager: BackupManager, private val context: Context) : Function1<ArrayList<ChangePatternDto>, Unit> {

    override fun invoke(list: ArrayList<ChangePatternDto>) {
        changePatternArray.addAll(list)
        // Incremented before the listener call, so the reported count already includes this step.
        backupManager.backupProgress++

        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.pay))
    }
}
