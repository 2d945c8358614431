/*
 * Issues the month memo request once color presets have arrived. The preset list argument is
 * ignored, so the request depends only on id, which may be null.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.MonthMemoDto

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData36(
    private val id: Int?
) : Function1<ArrayList<ColorPresetDTO>, Observable<ArrayList<MonthMemoDto>>?> {
    override fun invoke(p: ArrayList<ColorPresetDTO>): Observable<ArrayList<MonthMemoDto>>? {
        return RetrofitManager.retrofitService.getMonthMemo(id)
    }
}
