/*
 * Maps a server sticker-image record onto the app's StickerImage model.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.StickerImage

data class StickerImageDto(
    val id: Int,
    val sort: Int,
    val image_key: String,
    val version: Int,
    val group: Int,
    val is_premium: Boolean
) {
    fun toObject(): StickerImage {
        // serverVersion and localVersion both start from the server's version, imageUri starts as
        // an empty string, and only id is widened to Long while group stays Int.
        return StickerImage(
            id=id.toLong(),
            groupId = group,
            sort = sort,
            serverVersion = version,
            localVersion = version,
            imageKey = image_key,
            imageUri = "",
            isPremium = is_premium
        )
    }
}
