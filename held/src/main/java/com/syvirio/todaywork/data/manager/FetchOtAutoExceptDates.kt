/*
 * Maps a list of overtime periods to the overtime auto-except-date request on the shared Retrofit
 * service; the list is not passed on, and its type matches FetchOtPeriods' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.OTAutoExceptDateDTO
import com.syvirio.todaywork.data.network.model.OverTimePeriodDto
import i.c.g0
import io.reactivex.functions.Function

object FetchOtAutoExceptDates : Function<List<OverTimePeriodDto>, g0<out ArrayList<OTAutoExceptDateDTO>>> {
    override fun apply(it: List<OverTimePeriodDto>): g0<out ArrayList<OTAutoExceptDateDTO>> {
        return RetrofitManager.retrofitService.getOTAutoExceptDate()
    }

}
