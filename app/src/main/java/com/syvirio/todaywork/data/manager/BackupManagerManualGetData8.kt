/*
 * Maps a received work type list to the next request: the list is ignored and the captured id,
 * possibly null, is passed to getWorkTypePeriod.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import kotlin.jvm.internal.Lambda

internal class BackupManagerManualGetData8(
  private val id: Int?
) : Lambda<Any>(1), (java.util.ArrayList<UserWorkTypeDto>) -> Any {
  override
  fun invoke(`it`: java.util.ArrayList<UserWorkTypeDto>) = RetrofitManager.retrofitService.getWorkTypePeriod(this.id)
}
