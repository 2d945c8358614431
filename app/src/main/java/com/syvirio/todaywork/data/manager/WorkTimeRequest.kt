/*
 * Ignores the incoming WorkTypePeriodDto list and returns the getWorkTime source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import io.reactivex.ObservableSource

internal class WorkTimeRequest(private val id: Int?) : Function1<List<WorkTypePeriodDto>, ObservableSource<*>> {
    override fun invoke(it: List<WorkTypePeriodDto>) = RetrofitManager.retrofitService.getWorkTime(id)
}
