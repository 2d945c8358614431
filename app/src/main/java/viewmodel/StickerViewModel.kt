/*
 * Holds the sticker group a screen shows and writes the sticker chosen for a day.
 * getStickerGroupWithId loads the group on a background thread and posts it into stickerGroup.
 * selectSticker reads that posted value, so it stores nothing until a load has arrived. Its own
 * database work runs on whatever thread calls it.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.Sticker
import com.syvirio.todaywork.data.StickerGroupAndImages
import org.jetbrains.anko.doAsync
import util.PremiumChecker
import java.util.Date

/**
 * The sticker screens' state (the alarm game screens hold one): the sticker group StickerActivity
 * shows, with its images, read from the Room sticker tables, and the sticker chosen for a day.
 */
class StickerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set only by getStickerGroupWithId's postValue; null when the id matched no group or when no
     * group is stored.
     */
    private val stickerGroup = MutableLiveData<StickerGroupAndImages?>()

    fun getStickerGroup(): LiveData<StickerGroupAndImages?> = stickerGroup

    /** Reads the group of this id off the main thread (-1, no group named: the first stored group). */
    fun getStickerGroupWithId(id: Int) {
        val dao = TodayDatabase.getInstance(getApplication()).stickerGroupDao()
        doAsync {
            stickerGroup.postValue(
                if (id == -1) dao.getStickerWithGroup().firstOrNull() else dao.getStickerWithGroupById(id.toLong())
            )
        }
    }

    /**
     * Puts the sticker at index of the group shown on the day (its UTC midnight, as the day panel
     * reads it), in place of the day's sticker. A premium sticker is kept for a premium user only.
     * Runs off the main thread (Room); false when nothing was stored.
     */
    fun selectSticker(date: Date, index: Int): Boolean {
        val group = stickerGroup.value ?: return false
        val image = group.sortedImages.getOrNull(index) ?: return false
        // A premium image, or any image in a premium group, needs a premium user.
        if ((image.isPremium || group.stickerGroup.is_premium) && !PremiumChecker.isPremium()) return false
        val stickerDao = TodayDatabase.getInstance(getApplication()).stickerDao()
        // If the date already has a row, that row is reused with only its image id changed;
        // otherwise a new Sticker with id 0 is built for the date.
        val sticker = stickerDao.findFirst(date)?.apply { stickerId = image.id } ?: Sticker(0L, date, image.id)
        stickerDao.insert(sticker)
        return true
    }
}
