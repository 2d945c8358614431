/*
 * Holds a sticker group's display data, order, and premium and alarm-game flags.
 */
package com.syvirio.todaywork.data

data class StickerGroup(
	val id:Long,
	val title_image: String,
	val name: String,
	val sort: Int,
	val is_premium: Boolean,
	val is_alarm_game :Boolean
)
