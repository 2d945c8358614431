/*
 * Appends downloaded memo labels to the shared memoLabelArray and reports one more completed step.
 * backupProgress is raised first, so the listener receives the updated count together with a label
 * text from resources.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.MemoLabelDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData29(
    private val memoLabelArray: ArrayList<MemoLabelDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<MemoLabelDto>, Unit> {
    override fun invoke(p: ArrayList<MemoLabelDto>) {
        memoLabelArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.work_edit_tab_lock_title)
        )
    }
}
