/*
 * RxJava consumer that logs each emitted work type list as JSON and collects its items.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import io.reactivex.functions.Consumer

class WorkTypeListConsumer(private val workTypeArray : ArrayList<UserWorkTypeDto>) : Consumer<ArrayList<UserWorkTypeDto>> {

    override fun accept(t: ArrayList<UserWorkTypeDto>) {
        Log.d("123123", "backup get workTypeList"+ Gson().toJson(t))
        // Appends without clearing, so items from repeated emissions accumulate in the caller's
        // list.
        workTypeArray.addAll(t)
    }
}
