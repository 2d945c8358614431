/*
 * Ends the memo step. It advances backup progress, logs the milliseconds elapsed since start, then
 * begins alarm input.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log

internal class MemoInputFinished(private val backupManager: BackupManager, private val start: Long) : Function1<BackupManager, Unit> {
    override fun invoke(it: BackupManager) {
        backupManager.backupProgress++
        val memoEnd = System.currentTimeMillis()
        Log.d("123123","memo time ${memoEnd - start}")
        backupManager.inputAlarm()
    }
}
