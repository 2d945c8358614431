/*
 * Maps a list of change patterns to the salary request on the shared Retrofit service; the list is
 * not passed on, and its type matches FetchChangeWorkSchedules' output.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import i.c.g0
import io.reactivex.functions.Function

object FetchSalaries : Function<ArrayList<ChangePatternDto>, g0<out ArrayList<SalaryDto>>> {
    override fun apply(it: ArrayList<ChangePatternDto>): g0<out ArrayList<SalaryDto>> {
        return RetrofitManager.retrofitService.getSalaries()
    }

}
