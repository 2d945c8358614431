package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.MemoTodoDto
import i.c.g0
import io.reactivex.functions.Function

object FetchLockWorks : Function<ArrayList<MemoTodoDto>, g0<out ArrayList<LockWorkDto>>> {
    override fun apply(it: ArrayList<MemoTodoDto>): g0<out ArrayList<LockWorkDto>> {
        // getLockWorks takes no argument, so the request is identical for any emitted list, empty
        // included.
        return RetrofitManager.retrofitService.getLockWorks()
    }

}
