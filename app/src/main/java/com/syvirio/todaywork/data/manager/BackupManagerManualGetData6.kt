/*
 * Maps a received pattern list to the next request: the list is ignored and the captured id,
 * possibly null, is passed to getUserWorkType.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import kotlin.jvm.internal.Lambda

internal class BackupManagerManualGetData6(
  private val id: Int?
) : Lambda<Any?>(1), (java.util.ArrayList<UserPatternDTO>) -> Any? {

  override
  fun invoke(`it`: java.util.ArrayList<UserPatternDTO>) =
      RetrofitManager.retrofitService.getUserWorkType(this.id)
}
