/*
 * Looks up two rows: the day's Sticker by date, then the image by its stickerId. No sticker for
 * the day, or no such image, gives null.
 */
package repository

import com.syvirio.todaywork.data.StickerDao
import com.syvirio.todaywork.data.StickerImage
import com.syvirio.todaywork.data.StickerImageDao
import java.util.Date

/** The sticker put on a day: the day's Sticker row and the image it names. */
class StickerRepository(private val stickerDao: StickerDao, private val stickerImageDao: StickerImageDao) {
    fun getStickerImage(date: Date): StickerImage? =
        stickerDao.findFirst(date)?.let { stickerImageDao.findFirst(it.stickerId) }
}
