/*
 * Maps a list of user patterns to the user work type request on the shared Retrofit service; the
 * list is not passed on, and its type matches what FetchUserPatterns produces.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import i.c.g0
import io.reactivex.functions.Function

object FetchUserWorkTypes : Function<ArrayList<UserPatternDTO>, g0<out ArrayList<UserWorkTypeDto>>> {
    override fun apply(it: ArrayList<UserPatternDTO>): g0<out ArrayList<UserWorkTypeDto>> {
        return RetrofitManager.retrofitService.getUserWorkType()
    }

}
