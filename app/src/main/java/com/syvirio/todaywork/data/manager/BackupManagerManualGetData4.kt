/*
 * Requests the user pattern list once the company list has been handled. The company list argument
 * is ignored, and the request uses only id, forwarded unchanged even when null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO as UserPatternDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData4(private val id: Int?) :
    Function1<ArrayList<UserCompanyDto>, Observable<ArrayList<UserPatternDto>>?> {
    override fun invoke(p: ArrayList<UserCompanyDto>): Observable<ArrayList<UserPatternDto>>? {
        return RetrofitManager.retrofitService.getUserPattern(id)
    }
}
