/*
 * Maps each received company's server id to its local id in a SparseIntArray, logs the list as
 * JSON, and appends the companies to a caller-owned list.
 */
package com.syvirio.todaywork.data.manager

import android.util.Log
import android.util.SparseIntArray
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import io.reactivex.functions.Consumer

class UserCompanyCollector(
    val serverCompanyArray: SparseIntArray,
    val companyArray: ArrayList<UserCompanyDto>
) : Consumer<ArrayList<UserCompanyDto>> {

    override fun accept(companyList: ArrayList<UserCompanyDto>) {

        companyList.forEach {
            // A null id is stored under key 0, and a repeated id overwrites the local id stored
            // earlier.
            serverCompanyArray.put(it.id ?: 0, it.local_id)
        }

        Log.d("123123", "backup get companyList" + Gson().toJson(companyList))

        companyArray.addAll(companyList)

    }

}
