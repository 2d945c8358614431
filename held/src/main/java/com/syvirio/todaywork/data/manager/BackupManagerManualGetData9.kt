/*
 * Consumes a downloaded work type period list by appending it to the caller's shared list, adds
 * one to maxProgress, and reports backupProgress to any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import kotlin.jvm.internal.Lambda
import com.syvirio.todaywork.R.string as StringRes

internal class BackupManagerManualGetData9(
  private val workTypePeriodArray: ArrayList<WorkTypePeriodDto>,
  private val backupManager: BackupManager,
  private val context: Context
) : Lambda<Unit>(1), (MutableList<WorkTypePeriodDto>) -> Unit {
  override
  fun invoke(`it`: MutableList<WorkTypePeriodDto>): Unit {
    this.workTypePeriodArray.addAll(`it`)
    val backupManager = this.backupManager
    backupManager.maxProgress = backupManager.maxProgress + 1
    // The safe call skips notification when no listener is set; the label is the work time string.
    backupManager.listener?.onChangeProgress(backupManager.backupProgress, this.context.getString(StringRes.work_time))

    return Unit
  }
}
