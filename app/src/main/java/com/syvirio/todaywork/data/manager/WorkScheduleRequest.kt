/*
 * Ignores the incoming WorkTimeDto list and returns the getWorkSchedule source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import io.reactivex.ObservableSource

internal class WorkScheduleRequest(private val id: Int?) : Function1<List<WorkTimeDto>, ObservableSource<*>> {
    override fun invoke(it: List<WorkTimeDto>) = RetrofitManager.retrofitService.getWorkSchedule(id)
}
