/*
 * Appends downloaded user stickers to the shared userStickerArray, then raises the backup
 * manager's progress counter by one and sends the new count, with a resource label, to the
 * listener if one is registered.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.syvirio.todaywork.data.network.model.StickerDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData39(
    private val userStickerArray: ArrayList<StickerDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Function1<ArrayList<StickerDto>, Unit> {
    override fun invoke(p: ArrayList<StickerDto>) {
        userStickerArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.alarm_game_sticker)
        )
    }
}
