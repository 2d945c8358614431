/*
 * Maps a list of work conditions to the color-preset request on the shared Retrofit service; the
 * list is not passed on, and its type matches what FetchWorkConditions returns.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import i.c.g0
import io.reactivex.functions.Function

object FetchColorPresets : Function<ArrayList<WorkConditionDTO>, g0<out ArrayList<ColorPresetDTO>>> {
    override fun apply(it: ArrayList<WorkConditionDTO>): g0<out ArrayList<ColorPresetDTO>> {

        return RetrofitManager.retrofitService.getColorPresets()
    }

}
