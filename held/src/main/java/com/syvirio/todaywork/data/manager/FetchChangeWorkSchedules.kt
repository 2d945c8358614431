/*
 * Maps a list of work schedules to the change-work-schedule request on the shared Retrofit
 * service; the list is not passed on, and its type matches the output of FetchWorkSchedules.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import i.c.g0
import io.reactivex.functions.Function

object FetchChangeWorkSchedules : Function<ArrayList<WorkScheduleDto>, g0<out ArrayList<ChangePatternDto>>> {
    override fun apply(it: ArrayList<WorkScheduleDto>): g0<out ArrayList<ChangePatternDto>> {
        return RetrofitManager.retrofitService.getChangeWorkSchedule()
    }

}
