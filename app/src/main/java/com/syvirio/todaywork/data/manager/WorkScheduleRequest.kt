package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import io.reactivex.ObservableSource as h0_2

internal class WorkScheduleRequest(private val id: Int?) : Function1<List<WorkTimeDto>, h0_2<*>> {
    /**
     * The work-time list is unused. This only starts the work-schedule request for id.
     */
    override fun invoke(it: List<WorkTimeDto>) = RetrofitManager.retrofitService.getWorkSchedule(id)
}
