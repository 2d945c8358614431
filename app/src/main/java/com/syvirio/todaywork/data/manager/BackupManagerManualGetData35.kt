/*
 * Appends downloaded color presets to the shared colorPresetArray, then advances the backup
 * manager's progress counter by one and reports the new value, with a resource label, to the
 * listener when one exists.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.ColorPresetDTO

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData35(
    private val colorPresetArray: ArrayList<ColorPresetDTO>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<ColorPresetDTO>, Unit> {
    override fun invoke(p: ArrayList<ColorPresetDTO>) {
        colorPresetArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.month_memo)
        )
    }
}
