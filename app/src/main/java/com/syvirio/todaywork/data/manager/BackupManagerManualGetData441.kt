/*
 * Zero-argument callback that tells the backup manager's listener, if one is set, that the work is
 * done.
 */
package com.syvirio.todaywork.data.manager

import kotlin.jvm.internal.Lambda

internal class BackupManagerManualGetData441(
  private val backupManager: BackupManager
) : Lambda<Unit>(0), () -> Unit {
  override
  fun invoke(): Unit {
    // The listener is read when this runs, not at construction, so a later-set listener is
    // notified.
    this.backupManager.getListener()?.onDone()
    return Unit
  }
}
