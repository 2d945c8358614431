/*
 * Maps a list of work type periods to the work schedule request on the shared Retrofit service;
 * the request takes no arguments, so the incoming list does not shape it.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import i.c.g0
import io.reactivex.functions.Function

object FetchWorkSchedules : Function<List<WorkTypePeriodDto>, g0<out ArrayList<WorkScheduleDto>>> {
    override fun apply(it: List<WorkTypePeriodDto>): g0<out ArrayList<WorkScheduleDto>> {
        return RetrofitManager.retrofitService.getWorkSchedule()
    }

}
