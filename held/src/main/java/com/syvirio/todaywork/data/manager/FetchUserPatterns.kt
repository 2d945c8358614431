/*
 * Maps a list of user companies to the user pattern request on the shared Retrofit service; the
 * list is not passed on, and its type matches what FetchUserCompanies produces.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import i.c.g0
import io.reactivex.functions.Function

object FetchUserPatterns : Function<ArrayList<UserCompanyDto>, g0<out ArrayList<UserPatternDTO>>> {
    override fun apply(it: ArrayList<UserCompanyDto>): g0<out ArrayList<UserPatternDTO>> {
        return RetrofitManager.retrofitService.getUserPattern()
    }

}
