/*
 * Supplies the color preset request as the step that follows work conditions. The incoming list
 * only marks that the previous download finished, and id is passed through unchanged.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.WorkConditionDTO

import java.util.ArrayList

import io.reactivex.Observable

class BackupManagerManualGetData34(
    private val id: Int?
) : Function1<ArrayList<WorkConditionDTO>, Observable<ArrayList<ColorPresetDTO>>?> {
    override fun invoke(p: ArrayList<WorkConditionDTO>): Observable<ArrayList<ColorPresetDTO>>? {
        return RetrofitManager.retrofitService.getColorPresets(id)
    }
}
