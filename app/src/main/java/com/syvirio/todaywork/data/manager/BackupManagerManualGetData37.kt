/*
 * Appends downloaded month memos to the shared monthMemoArray and reports progress. backupProgress
 * on the backup manager is incremented first, so the listener, if set, receives the updated count
 * and a label.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.MonthMemoDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData37(
    private val monthMemoArray: ArrayList<MonthMemoDto>,
    private val backupManager: BackupManager, private val context: Context
) : Function1<ArrayList<MonthMemoDto>, Unit> {
    override fun invoke(p: ArrayList<MonthMemoDto>) {
        monthMemoArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.alarm_game_sticker)
        )
    }
}
