/*
 * Requests the sticker group list after user stickers arrive. The incoming list is ignored and id
 * is forwarded unchanged, so the input and the output both use the sticker type.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.StickerDto

import java.util.ArrayList

import reactive.Observable

class BackupManagerManualGetData40(
    private val id: Int?
) : Function1<ArrayList<StickerDto>, Observable<ArrayList<StickerDto>>?> {
    override fun invoke(p: ArrayList<StickerDto>): Observable<ArrayList<StickerDto>>? {
        return RetrofitManager.retrofitService.getMyStickerGroupObservable(id)
    }
}
