/*
 * Appends downloaded work conditions to the shared workConditionArray and reports progress. The
 * backup manager's counter is incremented before the listener is read, so each invocation adds
 * exactly one step.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.WorkConditionDTO

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData33(
    private val workConditionArray: ArrayList<WorkConditionDTO>,
    private val backupManager: BackupManager,
    private val context: Context
) :
    Function1<ArrayList<WorkConditionDTO>, Unit> {
    override fun invoke(p: ArrayList<WorkConditionDTO>) {
        workConditionArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.color)
        )
    }
}
