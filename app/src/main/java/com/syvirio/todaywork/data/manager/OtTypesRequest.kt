/*
 * Ignores the incoming VacationDataDto list and returns the getOTTypes source from RetrofitManager
 * for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.VacationDataDto
import io.reactivex.ObservableSource

internal class OtTypesRequest(private val id: Int?) : Function1<ArrayList<VacationDataDto>, ObservableSource<*>> {
    override fun invoke(it: ArrayList<VacationDataDto>) = RetrofitManager.retrofitService.getOTTypes(id)
}
