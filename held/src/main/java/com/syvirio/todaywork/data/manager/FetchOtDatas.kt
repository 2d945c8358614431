/*
 * Maps a list of overtime auto-except dates to the overtime data request on the shared Retrofit
 * service; the list is not passed on, matching FetchOtAutoExceptDates' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.OTAutoExceptDateDTO
import com.syvirio.todaywork.data.network.model.OTDataDto
import i.c.g0
import io.reactivex.functions.Function

object FetchOtDatas : Function<ArrayList<OTAutoExceptDateDTO>, g0<out ArrayList<OTDataDto>>> {
    override fun apply(it: ArrayList<OTAutoExceptDateDTO>): g0<out ArrayList<OTDataDto>> {
        return RetrofitManager.retrofitService.getOTDatas()
    }

}
