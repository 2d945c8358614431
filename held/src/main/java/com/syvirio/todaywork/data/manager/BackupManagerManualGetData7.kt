/*
 * Consumes a downloaded work type list by appending it to the caller's shared list. It adds one to
 * maxProgress and, if a listener is set, reports backupProgress.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import kotlin.jvm.internal.Lambda
import com.syvirio.todaywork.R.string as StringRes

internal class BackupManagerManualGetData7(
    private val workTypeArray: ArrayList<UserWorkTypeDto>,
    private val backupManager: BackupManager,
    private val context: Context
) : Lambda<Unit>(1), (java.util.ArrayList<UserWorkTypeDto>) -> Unit {
  override fun invoke(`it`: java.util.ArrayList<UserWorkTypeDto>): Unit {
    this.workTypeArray.addAll(it)
    var backupManager = this.backupManager
    backupManager.maxProgress += 1
    backupManager = this.backupManager
    val listener = backupManager.listener
    if (listener != null) {
      // The label passed is the work type period title, naming a different data set from the work
      // types appended above.
      listener.onChangeProgress(backupManager.backupProgress,
          this.context.getString(StringRes.worktype_period_title)
      )
    }

    return Unit
  }
}
