/*
 * Consumes a downloaded sticker group list by appending it to the shared list the caller owns,
 * adds one to the manager's maxProgress, and notifies any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.data.network.model.StickerGroupDto
import kotlin.jvm.internal.Lambda
import com.syvirio.todaywork.R.string as StringRes

internal class BackupManagerManualGetData41(
  private val stickerGroupArray: ArrayList<StickerGroupDto>,
  private val backupManager: BackupManager,
  private val context: Context
) : Lambda<Unit>(1), (java.util.ArrayList<StickerGroupDto>) -> Unit {
  override
  fun invoke(`it`: java.util.ArrayList<StickerGroupDto>): Unit {
    this.stickerGroupArray.addAll(it)
    var backupManager = this.backupManager
    backupManager.maxProgress = backupManager.maxProgress + 1
    backupManager = this.backupManager
    val listener = backupManager.listener
    if (listener != null) {
      // The message is the alarm string, not a sticker label, and the value sent is
      // backupProgress, which this method reads but never changes.
      listener.onChangeProgress(backupManager.backupProgress, this.context.getString(StringRes.alarm))
    }
    return Unit
  }
}
