package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoTodoDto
import i.c.g0
import io.reactivex.functions.Function

object FetchMemoTodos : Function<ArrayList<MemoDto>, g0<out ArrayList<MemoTodoDto>>> {
    override fun apply(it: ArrayList<MemoDto>): g0<out ArrayList<MemoTodoDto>> {
        // Returns the service call unchanged, adding no mapping or error handling.
        return RetrofitManager.retrofitService.getMemoTodos()
    }

}
