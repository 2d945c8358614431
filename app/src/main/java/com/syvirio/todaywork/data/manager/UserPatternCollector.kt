/*
 * Logs each received list of user patterns as JSON and appends it to the caller-owned
 * patternArray, so several emissions add up in the order they arrive.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import io.reactivex.functions.Consumer

class UserPatternCollector(
    val patternArray: ArrayList<UserPatternDTO>
) : Consumer<ArrayList<UserPatternDTO>> {

    override fun accept(patternList: ArrayList<UserPatternDTO>) {

        Log.d("123123", "backup get patternList" + Gson().toJson(patternList))

        patternArray.addAll(patternList)
    }

}
