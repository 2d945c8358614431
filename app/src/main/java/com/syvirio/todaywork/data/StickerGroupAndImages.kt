/*
 * Loads a sticker group together with the image rows whose groupId matches the group's id, and
 * turns the pair into a network DTO whose images are ordered by ascending sort.
 */
package com.syvirio.todaywork.data

import androidx.room.Embedded
import androidx.room.Relation

import com.syvirio.todaywork.data.network.model.StickerGroupDto

data class StickerGroupAndImages(
	@Embedded
	val stickerGroup: StickerGroup,
	@Relation(
		parentColumn = "id",
		entityColumn = "groupId"
	)
	val stickerImages:List<StickerImage>
) {
	/**
	 * Re-sorted by ascending sort on every access; the result is not cached.
	 */
	val sortedImages:List<StickerImage>
		get() = stickerImages.sorted()

	fun toDto(): StickerGroupDto {
		// The group id is narrowed from Long to Int, and the positional -1 fills the parameter
		// after title_image.
		return StickerGroupDto(
			id = stickerGroup.id.toInt(),
			sticker = ArrayList(sortedImages.map { it.toDto() }),
			title_image = stickerGroup.title_image,
			-1,
			sort = stickerGroup.sort,
			name = stickerGroup.name,
			is_premium = stickerGroup.is_premium,
			is_alarm_game = stickerGroup.is_alarm_game
		)
	}
}
