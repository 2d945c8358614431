/*
 * RxJava mapping function for chaining calls: once a work type list arrives, it returns the
 * Retrofit service's work type period request as a Single that runs after it.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import io.reactivex.Single
import io.reactivex.functions.Function

object WorkTypePeriodFetcher : Function<ArrayList<UserWorkTypeDto>, Single<List<WorkTypePeriodDto>>> {

    override fun apply(t: ArrayList<UserWorkTypeDto>): Single<List<WorkTypePeriodDto>> {
        return  RetrofitManager.getRetrofitService().getWorkTypePeriod()
    }
}
