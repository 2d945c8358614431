/*
 * Ignores the incoming ChangePatternDto list and returns the getSalaries source from
 * RetrofitManager for the captured id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import io.reactivex.ObservableSource

internal class SalariesRequest(private val id: Int?) : Function1<ArrayList<ChangePatternDto>, ObservableSource<*>> {
    override fun invoke(it: ArrayList<ChangePatternDto>) = RetrofitManager.retrofitService.getSalaries(id)
}
