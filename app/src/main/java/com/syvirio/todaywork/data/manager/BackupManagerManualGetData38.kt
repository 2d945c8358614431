/*
 * Chains the user sticker request after month memos are received. The month memo list is not read,
 * and only id, forwarded as given, shapes the call.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.MonthMemoDto
import com.syvirio.todaywork.data.network.model.StickerDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData38(
    private val id: Int?
) : Function1<ArrayList<MonthMemoDto>, Observable<ArrayList<StickerDto>>?> {
    override fun invoke(p: ArrayList<MonthMemoDto>): Observable<ArrayList<StickerDto>>? {
        return RetrofitManager.retrofitService.getUserSticker(id)
    }
}
