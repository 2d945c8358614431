/*
 * Acts as one link in a sequential download chain, turning a vacation-data emission into the
 * overtime-type request.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import i.c.g0
import io.reactivex.functions.Function

/**
 * Input unused; requests overtime types after vacation data has been emitted.
 */
object FetchOtTypes : Function<ArrayList<VacationDataDto>, g0<out ArrayList<OTTypeDto>>> {
    override fun apply(it: ArrayList<VacationDataDto>): g0<out ArrayList<OTTypeDto>> {
        // Each apply call asks RetrofitManager.retrofitService for a fresh getOTTypes result;
        // nothing is cached here.
        return RetrofitManager.retrofitService.getOTTypes()
    }

}
