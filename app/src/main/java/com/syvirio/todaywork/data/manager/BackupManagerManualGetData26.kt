/*
 * Builds the next request in the manual backup download chain. The incoming OT type list is
 * ignored, and the memo list for id is fetched instead.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.OTTypeDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData26(
    private val id: Int?
) : Function1<ArrayList<OTTypeDto>, Observable<ArrayList<MemoDto>>?> {
    override fun invoke(p: ArrayList<OTTypeDto>): Observable<ArrayList<MemoDto>>? {
        // id goes to the service unchanged, even when it is null.
        return RetrofitManager.retrofitService.getMemosV2(id)
    }
}
