/*
 * Records which sticker was placed on a date and maps it to a StickerDto.
 */
package com.syvirio.todaywork.data

import com.syvirio.todaywork.data.network.model.StickerDto

import util.DateFormatter as StringUtil

import java.util.Date

data class Sticker(
    var id: Long,
    var date: Date,
    var stickerId: Long,
) {
    fun toDto(): StickerDto {
        // Sends id -1 instead of the local id.
        return StickerDto(
            id = -1,
            sticker_id = stickerId.toInt(),
            date = StringUtil.dateFormat.format(date)
        )
    }
}
