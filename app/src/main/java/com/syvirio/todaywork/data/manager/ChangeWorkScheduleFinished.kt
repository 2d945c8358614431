/*
 * Ends the change-work-schedule step. With no captured exception and no fail flag, it advances
 * progress and moves on to salary input; otherwise it reports a fixed failure message.
 */
package com.syvirio.todaywork.data.manager

import kotlin.jvm.internal.Ref

internal class ChangeWorkScheduleFinished(private val exception: Ref.ObjectRef<Any?>, private val isFail: Ref.BooleanRef, private val backupManager: BackupManager) : Function1<BackupManager, Unit> {
    override fun invoke(it: BackupManager) {
        when {
            exception.element == null && !isFail.element -> {
                backupManager.backupProgress++
                backupManager.inputSalary()
            }
            else -> backupManager.getListener()?.onFail("fail input change workschedule")
        }
    }
}
