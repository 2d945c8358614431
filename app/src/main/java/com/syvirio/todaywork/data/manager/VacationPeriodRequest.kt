/*
 * Ignores the incoming VacationTypeDto list and returns the getVacationPeriod source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import io.reactivex.ObservableSource

internal class VacationPeriodRequest(private val id: Int?) : Function1<List<VacationTypeDto>, ObservableSource<*>> {
    override fun invoke(it: List<VacationTypeDto>) = RetrofitManager.retrofitService.getVacationPeriod(id)
}
