/*
 * Maps a received sticker group list to the next request: the list is ignored and the captured id,
 * possibly null, is sent to getAlarms.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.StickerGroupDto
import kotlin.jvm.internal.Lambda

internal class BackupManagerManualGetData42(
  private val id: Int?
) : Lambda<Any?>(1), (java.util.ArrayList<StickerGroupDto>) -> Any? {
  override
  fun invoke(`it`: java.util.ArrayList<StickerGroupDto>) =
      RetrofitManager.retrofitService.getAlarms(this.id)
}
