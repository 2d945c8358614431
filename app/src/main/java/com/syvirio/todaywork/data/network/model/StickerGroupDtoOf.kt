package com.syvirio.todaywork.data.network.model

/**
 * A sticker group as the backup's my_sticker_group list names it: its local id (the Room key its
 * stickers use) and its name. The server's id is not kept: Room keys the group by its local id.
 */
@Suppress("UNUSED_PARAMETER")
fun StickerGroupDto(local_id: Int, name: String, id: Int) =
    StickerGroupDto(local_id, ArrayList(), "", 0, 0, name, false, false)
