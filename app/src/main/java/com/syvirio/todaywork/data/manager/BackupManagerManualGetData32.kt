/*
 * Chains the work condition request after lock works are received. The lock work list is not used,
 * and the call depends only on the id given at construction.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData32(
    private val id: Int?
) : Function1<ArrayList<LockWorkDto>, Observable<ArrayList<WorkConditionDTO>>?> {
    override fun invoke(p: ArrayList<LockWorkDto>): Observable<ArrayList<WorkConditionDTO>>? {
        return RetrofitManager.retrofitService.getWorkConditions(id)
    }
}
