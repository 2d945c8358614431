/*
 * Maps a received config to the user company request on the shared Retrofit service; the request
 * takes no arguments, so the config's contents do not affect it.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import i.c.g0
import io.reactivex.functions.Function

object FetchUserCompanies : Function<ConfigDTO, g0<out ArrayList<UserCompanyDto>>> {
    override fun apply(it: ConfigDTO): g0<out ArrayList<UserCompanyDto>> {
        return RetrofitManager.retrofitService.getUserCompany()
    }

}
