/*
 * Maps a list of overtime data to the memo request on the shared Retrofit service; the request
 * ignores the list, whose type matches FetchOtDatas' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.OTDataDto
import i.c.g0
import io.reactivex.functions.Function

object FetchMemos : Function<ArrayList<OTDataDto>, g0<out ArrayList<MemoDto>>> {
    override fun apply(it: ArrayList<OTDataDto>): g0<out ArrayList<MemoDto>> {
        return RetrofitManager.retrofitService.getMemos()
    }

}
