/*
 * Maps a server sticker record onto the app's Sticker model.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.Sticker
import org.joda.time.DateTime
import util.toUTC

data class StickerDto(
    val id: Int,
    val sticker_id: Int,
    val date: String
) {

    fun toObject(): Sticker {
        // The DTO's own id is dropped in favour of 0L, and the date string is parsed by Joda
        // DateTime before toUTC.
        return Sticker(0L, date = DateTime(date).toUTC().toDate(), stickerId = sticker_id.toLong())
    }

}
