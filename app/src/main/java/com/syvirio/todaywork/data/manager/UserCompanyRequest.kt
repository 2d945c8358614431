/*
 * Ignores the incoming ConfigDTO and returns the getUserCompany source from RetrofitManager for
 * the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ConfigDTO
import io.reactivex.ObservableSource

internal class UserCompanyRequest(private val id: Int?) : Function1<ConfigDTO, ObservableSource<*>> {
    override fun invoke(it: ConfigDTO) = RetrofitManager.retrofitService.getUserCompany(id)
}
