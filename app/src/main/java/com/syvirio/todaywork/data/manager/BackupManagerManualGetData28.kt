/*
 * Supplies the memo label request as the next step after memos arrive. The memo list argument only
 * orders the call and is not read, while id is forwarded unchanged.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData28(private val id: Int?) :
    Function1<ArrayList<MemoDto>, Observable<ArrayList<MemoLabelDto>>?> {
    override fun invoke(p: ArrayList<MemoDto>): Observable<ArrayList<MemoLabelDto>>? {
        return RetrofitManager.retrofitService.getMemoLabels(id)
    }
}
