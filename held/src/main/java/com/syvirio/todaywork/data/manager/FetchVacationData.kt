/*
 * Maps a list of vacation periods to the vacation data request on the shared Retrofit service; the
 * list is not passed on, and its type matches FetchVacationPeriods' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import i.c.g0
import io.reactivex.functions.Function

object FetchVacationData : Function<ArrayList<VacationPeriodDto>, g0<out ArrayList<VacationDataDto>>> {
    override fun apply(it: ArrayList<VacationPeriodDto>): g0<out ArrayList<VacationDataDto>> {
        return RetrofitManager.retrofitService.getVacationData()
    }

}
