/*
 * Maps a list of salaries to the vacation type request on the shared Retrofit service; the request
 * ignores the list, whose type matches what FetchSalaries produces.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import i.c.g0
import io.reactivex.functions.Function

object FetchVacationTypes : Function<ArrayList<SalaryDto>, g0<out List<VacationTypeDto>>> {
    override fun apply(it: ArrayList<SalaryDto>): g0<out List<VacationTypeDto>> {
        return RetrofitManager.retrofitService.getVacationTypes()
    }

}
