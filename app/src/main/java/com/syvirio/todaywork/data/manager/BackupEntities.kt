/*
 * Gives BackupManager.writeToDatabase one toEntity name for each backup DTO it writes, each
 * forwarding to that DTO's own conversion. A memo becomes a MemoWithLabels whose MemoLabel links
 * carry only the backup's label ids, widened to Long. Inserting one writes just the memo row and
 * copies the generated id onto it, so the links can be pointed at that id afterwards.
 */
package com.syvirio.todaywork.data.manager

import com.syvirio.todaywork.data.MemoDao
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.MemoWithLabels
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import com.syvirio.todaywork.data.network.model.StickerDto
import com.syvirio.todaywork.data.network.model.StickerGroupDto

/*
 * The Room rows BackupManager.writeToDatabase rebuilds from a downloaded backup, named as it calls
 * them (toEntity); each is the DTO's own Room conversion.
 */

fun AlarmDto.toEntity() = toRoomObject()

fun MemoLabelDto.toEntity() = toRoomObject()

/**
 * Stickers and sticker groups convert with toObject, while alarms, memos and labels use
 * toRoomObject.
 */
fun StickerDto.toEntity() = toObject()

fun StickerGroupDto.toEntity() = toObject()

/** A new memo (Room gives it its id) with the label ids the backup lists for it. */
fun MemoDto.toEntity() = MemoWithLabels(toRoomObject(), label.map { MemoLabel(labelId = it.toLong()) })

/**
 * Stores the memo of a memo with its labels and keeps the id Room gave it on the memo, so the
 * caller's links name it; the links are attached by the caller.
 */
fun MemoDao.insert(memoWithLabels: MemoWithLabels): Long = insert(memoWithLabels.memo).also { memoWithLabels.memo.id = it }
