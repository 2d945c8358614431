/*
 * Calls the given completion callback and ignores the BackupManager passed in.
 */
package com.syvirio.todaywork.data.manager

internal class WriteToDatabaseDone(private val onDone: () -> Unit) : (BackupManager) -> Unit {
    override fun invoke(it: BackupManager) {
        onDone.invoke()
    }
}
