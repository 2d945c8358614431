/*
 * RxJava consumer that logs each emitted work type period list as JSON and collects its items.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto
import io.reactivex.functions.Consumer

class WorkTypePeriodListConsumer(private val workTypePeriodArray : ArrayList<WorkTypePeriodDto>) : Consumer<List<WorkTypePeriodDto>> {

    override fun accept(t: List<WorkTypePeriodDto>) {
        Log.d("123123", "backup get workTypePeriodList"+ Gson().toJson(t))
        // Appends without clearing, so each emission adds to the caller's list.
        workTypePeriodArray.addAll(t)
    }
}
