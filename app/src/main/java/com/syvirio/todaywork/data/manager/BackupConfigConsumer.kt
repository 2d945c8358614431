/*
 * Handles a config received during the backup download: the company id goes into a shared IntRef,
 * and when a company is present the selected group is set on CompanyManager and both ids are saved
 * to SharedPreferences.
 */
package com.syvirio.todaywork.data.manager

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.ConfigDTO
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class BackupConfigConsumer(
    val companyId: Ref.IntRef,
    val sharedPreferences: SharedPreferences
): Consumer<ConfigDTO> {
    override fun accept(configDTO: ConfigDTO) {

        Log.d("123123", "backup get config" + Gson().toJson(configDTO))

        // A null company becomes -1, which is also the value the IntRef holder sees for "no
        // company", and it skips all the saving below.
        companyId.element = configDTO.company ?: -1
        if(companyId.element != -1) {
            CompanyManager.selectedGroupId = configDTO.pattern ?: -1
            // Two separate edits, each applied asynchronously; a null pattern is stored as -1, the
            // same value given to selectedGroupId.
            sharedPreferences.edit()
                .putInt("common_self_company_id", configDTO.company ?: -1)
                .apply()
            sharedPreferences.edit()
                .putInt("common_selected_group_id", configDTO.pattern ?: -1)
                .apply()
        }
    }
}
