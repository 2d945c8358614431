/*
 * Starts the lock work download once memo labels have arrived. The label list is ignored, and only
 * id, possibly null, is sent to the service.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData30(
    private val id: Int?
) : Function1<ArrayList<MemoLabelDto>, Observable<ArrayList<LockWorkDto>>?> {
    override fun invoke(p: ArrayList<MemoLabelDto>): Observable<ArrayList<LockWorkDto>>? {
        return RetrofitManager.retrofitService.getLockWorks(id)
    }
}
