/*
 * Consumes a downloaded pattern list by appending it to the caller's shared list. It adds one to
 * maxProgress and, if a listener is set, reports backupProgress with a localized message.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import kotlin.jvm.internal.Lambda
import com.syvirio.todaywork.R.string as StringRes

internal class BackupManagerManualGetData5(
    private val patternArray: ArrayList<UserPatternDTO>,
    private val backupManager: BackupManager,
    private val context: Context
) : Lambda<Unit>(1), (java.util.ArrayList<UserPatternDTO>) -> Unit {
  override
  fun invoke(`it`: java.util.ArrayList<UserPatternDTO>): Unit {
    this.patternArray.addAll(it)
    var backupManager = this.backupManager
    backupManager.maxProgress = backupManager.maxProgress + 1
    backupManager = this.backupManager
    val listener = backupManager.listener
    if (listener != null) {
      // The message is the company-info upload string, not a pattern or download label; the
      // listener gets it unchanged.
      listener.onChangeProgress(backupManager.backupProgress, this.context.getString(
          StringRes.backup_uploading_company_info))
    }
    return Unit
  }
}
