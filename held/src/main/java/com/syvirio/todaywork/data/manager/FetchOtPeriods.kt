/*
 * Maps a list of overtime types to the overtime period request on the shared Retrofit service; the
 * request takes no arguments, so the incoming list is not used.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.OverTimePeriodDto
import i.c.g0
import io.reactivex.functions.Function

object FetchOtPeriods : Function<ArrayList<OTTypeDto>, g0<out List<OverTimePeriodDto>>> {
    override fun apply(it: ArrayList<OTTypeDto>): g0<out List<OverTimePeriodDto>> {
        return RetrofitManager.retrofitService.getOtPeriod()
    }

}
