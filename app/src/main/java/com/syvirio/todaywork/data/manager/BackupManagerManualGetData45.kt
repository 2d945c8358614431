/*
 * Failure handler for the backup download chain: it logs a backup_download_failure analytics event
 * with the throwable's text, then prints the stack trace.
 */
package com.syvirio.todaywork.data.manager

import android.os.Bundle
import util.AnalyticsLogger
import kotlin.jvm.internal.Lambda

internal object BackupManagerManualGetData45 : Lambda<Unit>(1), (Throwable) -> Unit {
  override
  fun invoke(`e`: Throwable): Unit {
    val analytics = AnalyticsLogger
    val bundle = Bundle()
    bundle.putString("throwable", e.toString())
    analytics.logEvent("backup_download_failure", bundle)
    e.printStackTrace()
    return Unit
  }
}
