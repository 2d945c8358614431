/*
 * Handles the downloaded company list: it records each server id against its local_id in
 * serverCompanyArray, appends the list to companyArray and reports one more progress step to the
 * listener.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.util.SparseIntArray

import com.syvirio.todaywork.data.network.model.UserCompanyDto

import java.util.ArrayList

import com.syvirio.todaywork.R.string as StringRes

class BackupManagerManualGetData3(
    private val companyArray: ArrayList<UserCompanyDto>,
    private val backupManager: BackupManager,
    private val context: Context,
    private val serverCompanyArray: SparseIntArray
) : Function1<ArrayList<UserCompanyDto>, Unit> {
    override fun invoke(p: ArrayList<UserCompanyDto>) {
        // A null id is stored under key 0, and a later entry with the same key overwrites an
        // earlier one. For example, ids 5 and null with local_id 2 and 3 give 5→2 and 0→3.
        p.onEach {
            serverCompanyArray.put(it.id ?: 0, it.local_id)
        }
        companyArray.addAll(p)
        backupManager.backupProgress++
        backupManager.getListener()?.onChangeProgress(
            backupManager.backupProgress,
            context.getString(StringRes.backup_uploading_company_info)
        )
    }
}
