/*
 * Ignores the incoming SalaryDto list and returns the getVacationTypes source from RetrofitManager
 * for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.SalaryDto
import io.reactivex.ObservableSource

internal class VacationTypesRequest(private val id: Int?) : Function1<ArrayList<SalaryDto>, ObservableSource<*>> {
    override fun invoke(it: ArrayList<SalaryDto>) = RetrofitManager.retrofitService.getVacationTypes(id)
}
