/*
 * Logs each received list of overtime periods as JSON and appends it to the caller-owned
 * otPeriodArray, so repeated emissions add up instead of replacing earlier ones.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.OverTimePeriodDto
import io.reactivex.functions.Consumer

class OtPeriodCollector(val otPeriodArray: ArrayList<OverTimePeriodDto>) : Consumer<List<OverTimePeriodDto>> {
    override fun accept(t: List<OverTimePeriodDto>) {
        Log.d("123123", "backup get overTimePeriodList" + Gson().toJson(t))

        otPeriodArray.addAll(t)
    }

}
