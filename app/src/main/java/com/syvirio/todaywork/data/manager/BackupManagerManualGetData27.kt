/*
 * Appends a downloaded memo list to the shared memoArray, then bumps the backup manager's progress
 * counter and passes the new value, with a label from resources, to the listener if one is set.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.MemoDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData27(
    private val memoArray: ArrayList<MemoDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<MemoDto>, Unit> {
    override fun invoke(p: ArrayList<MemoDto>) {
        memoArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.memo_label_title)
        )
    }
}
