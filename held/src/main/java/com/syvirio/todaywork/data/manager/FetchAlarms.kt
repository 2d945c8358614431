/*
 * Maps a list of color presets to the alarm request on the shared Retrofit service; the request
 * does not use the list, whose type matches what FetchColorPresets produces.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import i.c.g0
import io.reactivex.functions.Function

object FetchAlarms : Function<ArrayList<ColorPresetDTO>, g0<out ArrayList<AlarmDto>>> {
    override fun apply(it: ArrayList<ColorPresetDTO>): g0<out ArrayList<AlarmDto>> {
        return RetrofitManager.retrofitService.getAlarms()
    }

}
