/*
 * Maps a server sticker-group record onto the app's StickerGroup model, widening the Int id to
 * Long.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.StickerGroup
import java.util.ArrayList

data class StickerGroupDto(
    val id: Int,
    val sticker: ArrayList<StickerImageDto>,
    val title_image: String,
    val title_image_id: Int,
    val sort: Int,
    val name: String,
    val is_premium: Boolean,
    val is_alarm_game: Boolean
) {

    fun toObject(): StickerGroup {
        // Only the scalar fields listed here are copied, so the nested sticker list and
        // title_image_id do not reach the StickerGroup.
        return StickerGroup(
            id = id.toLong(),
            title_image = title_image,
            name = name,
            sort = sort,
            is_premium = is_premium,
            is_alarm_game = is_alarm_game
        )
    }
}
