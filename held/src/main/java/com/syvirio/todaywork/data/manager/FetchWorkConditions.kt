/*
 * Maps a list of locked-work entries to the work condition request on the shared Retrofit service;
 * the request takes no arguments, so the incoming list does not shape it.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import i.c.g0
import io.reactivex.functions.Function

object FetchWorkConditions : Function<ArrayList<LockWorkDto>, g0<out ArrayList<WorkConditionDTO>>> {
    override fun apply(it: ArrayList<LockWorkDto>): g0<out ArrayList<WorkConditionDTO>> {
        return RetrofitManager.retrofitService.getWorkConditions()
    }

}
