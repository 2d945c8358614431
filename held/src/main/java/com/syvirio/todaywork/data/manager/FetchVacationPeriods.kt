/*
 * Maps a list of vacation types to the vacation period request on the shared Retrofit service,
 * read into a local first; the incoming list is not passed on, and its type matches
 * FetchVacationTypes' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import i.c.g0
import io.reactivex.functions.Function

object FetchVacationPeriods : Function<List<VacationTypeDto>, g0<out ArrayList<VacationPeriodDto>>> {
    override fun apply(it: List<VacationTypeDto>): g0<out ArrayList<VacationPeriodDto>> {
        val apiService = RetrofitManager.retrofitService
        return apiService.getVacationPeriod()

    }

}
