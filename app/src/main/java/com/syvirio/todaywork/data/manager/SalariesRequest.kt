package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import io.reactivex.ObservableSource as h0_2

internal class SalariesRequest(private val id: Int?) : Function1<ArrayList<ChangePatternDto>, h0_2<*>> {
    /**
     * Discards the pattern list and chains the salaries request for the same id.
     */
    override fun invoke(it: ArrayList<ChangePatternDto>) = RetrofitManager.retrofitService.getSalaries(id)
}
