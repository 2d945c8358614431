/*
 * Reports an error from the backup download as an analytics event that carries the throwable's
 * string form, then prints its stack trace.
 */
package com.syvirio.todaywork.data.manager

import android.os.Bundle
import util.AnalyticsLogger
import io.reactivex.functions.Consumer

object BackupDownloadFailureLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val bundle = Bundle()
        bundle.putString("throwable", t.toString())
        AnalyticsLogger.logEvent("backup_download_failure", bundle)

        t.printStackTrace()
    }

}
