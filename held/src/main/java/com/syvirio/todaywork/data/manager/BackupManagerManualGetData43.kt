/*
 * Consumes the downloaded alarm list. It appends the list to the shared alarm list, adds one to
 * maxProgress and notifies the listener. It then passes every other collected list, plus the
 * server company map, to writeAllData. Last, it calls setCompanyAndPattern with the current
 * company id. The lists are shared references that the caller fills in earlier steps, so this sees
 * only what they hold when it runs.
 */
package com.syvirio.todaywork.data.manager

import android.util.SparseIntArray
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.MonthMemoDto
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * companyId is an IntRef rather than an Int, so a value assigned to it after this object is built
 * is still read at invoke time.
 */
internal class BackupManagerManualGetData43(
  private val alarmArray: ArrayList<AlarmDto>,
  private val backupManager: BackupManager,
  private val serverCompanyArray: SparseIntArray,
  private val companyArray: ArrayList<UserCompanyDto>,
  private val patternArray: ArrayList<UserPatternDTO>,
  private val workTypeArray: ArrayList<UserWorkTypeDto>,
  private val workTypePeriodArray: ArrayList<WorkTypePeriodDto>,
  private val workTimeArray: ArrayList<WorkTimeDto>,
  private val workScheduleArray: ArrayList<WorkScheduleDto>,
  private val changePatternArray: ArrayList<ChangePatternDto>,
  private val salaryArray: ArrayList<SalaryDto>,
  private val vacationTypeArray: ArrayList<VacationTypeDto>,
  private val vacationPeriodArray: ArrayList<VacationPeriodDto>,
  private val vacationDataArray: ArrayList<VacationDataDto>,
  private val otTypeArray: ArrayList<OTTypeDto>,
  private val lockWorkArray: ArrayList<LockWorkDto>,
  private val workConditionArray: ArrayList<WorkConditionDTO>,
  private val colorPresetArray: ArrayList<ColorPresetDTO>,
  private val monthMemoArray: ArrayList<MonthMemoDto>,
  private val companyId: Ref.IntRef
) : Lambda<Unit>(1), (java.util.ArrayList<AlarmDto>) -> Unit {
  override
  fun invoke(`it`: java.util.ArrayList<AlarmDto>): Unit {
    alarmArray.addAll(it)
    var backupManager: BackupManager = this.backupManager
    // maxProgress grows by one per completed fetch; backupProgress, read next, is the value the
    // listener receives.
    backupManager.maxProgress = backupManager.maxProgress + 1
    backupManager = this.backupManager
    val listener = backupManager.listener
    if (listener != null) {
      // The message is empty here, whereas the other progress steps pass a localized string.
      listener.onChangeProgress(backupManager.backupProgress, "")
    }
    // Any exception from the write or the company setup is printed and thrown on, so the caller's
    // error path reports it to the listener.
    try {
      backupManager = this.backupManager
      // Writing comes first: if writeAllData throws, setCompanyAndPattern is never reached, and
      // the exception is rethrown from the catch below.
      backupManager.writeAllData(this.serverCompanyArray, this.companyArray,
          this.patternArray, this.workTypeArray, this.workTypePeriodArray, this.workTimeArray,
          this.workScheduleArray, this.changePatternArray, this.salaryArray, this.vacationTypeArray,
          this.vacationPeriodArray, this.vacationDataArray, this.otTypeArray, this.lockWorkArray,
          this.workConditionArray, this.colorPresetArray, this.monthMemoArray)
      backupManager = this.backupManager
      // element is read now, so if an id of 3 was set on the ref before this call, company 3 is
      // the one applied.
      backupManager.setCompanyAndPattern(this.companyId.element)
    } catch (e: Exception) {
      e.printStackTrace()
      throw e
    }

    return Unit
  }
}
