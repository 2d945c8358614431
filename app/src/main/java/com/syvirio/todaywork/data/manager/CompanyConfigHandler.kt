/*
 * Applies a fetched ConfigDTO during backup. It records the company id in a shared reference. When
 * a company is present, it also stores the pattern and company ids in CompanyManager and in shared
 * preferences. In every case it advances backup progress and notifies any listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.ConfigDTO
import kotlin.jvm.internal.Ref
import com.google.gson.Gson

internal class CompanyConfigHandler(private val companyId: Ref.IntRef, private val sharedPreferences: SharedPreferences, private val backupManager: BackupManager, private val context: Context) : Function1<ConfigDTO, Unit> {
    override fun invoke(dto: ConfigDTO) {
        Log.d("123123","backup get config${Gson().toJson(dto)}" )
        // A null company becomes -1, which the branch below treats as no company. Nothing is
        // stored in that case.
        companyId.element = (dto.company ?: -1)

        when(companyId.element) {
            -1 -> {

            }
            else -> {
                CompanyManager.selectedGroupId = dto.pattern ?: -1

                // A null pattern is saved as -1. apply() writes in the background.
                sharedPreferences.edit()
                    .putInt("common_self_company_id", dto.company ?: -1)
                    .putInt("common_selected_group_id", dto.pattern ?: -1)
                    .apply()
            }
        }

        // Runs whether or not a company was found, so the count advances on both branches.
        backupManager.backupProgress++


        backupManager.getListener()?.onChangeProgress(backupManager.backupProgress,context.getString(R.string.company))

    }
}
