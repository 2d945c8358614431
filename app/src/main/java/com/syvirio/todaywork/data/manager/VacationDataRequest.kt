/*
 * Ignores the incoming VacationPeriodDto list and returns the getVacationData source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import io.reactivex.ObservableSource

internal class VacationDataRequest(private val id: Int?) : Function1<ArrayList<VacationPeriodDto>, ObservableSource<*>> {
    override fun invoke(it: ArrayList<VacationPeriodDto>) = RetrofitManager.retrofitService.getVacationData(id)
}
