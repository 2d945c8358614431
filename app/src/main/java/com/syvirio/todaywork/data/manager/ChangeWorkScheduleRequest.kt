/*
 * Ignores the incoming WorkScheduleDto list and returns the getChangeWorkSchedule source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import io.reactivex.ObservableSource

internal class ChangeWorkScheduleRequest(private val id: Int?) : Function1<ArrayList<WorkScheduleDto>, ObservableSource<*>> {
    override fun invoke(it: ArrayList<WorkScheduleDto>) = RetrofitManager.retrofitService.getChangeWorkSchedule(id)
}
