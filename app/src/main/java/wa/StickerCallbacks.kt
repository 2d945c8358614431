/*
 * StickerActivity's view model reports the current sticker group through StickerGroupObserver to
 * StickerGroupHandler. The handler refreshes the grid and rebinds the screen. SelectStickerTask
 * captures the view model and the day on the main thread when it is built. It stores the tapped
 * sticker later, inside Anko's background block.
 */
package wa

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.StickerActivity
import com.syvirio.todaywork.data.StickerGroupAndImages
import com.syvirio.todaywork.databinding.ActivityStickerBinding
import org.jetbrains.anko.AnkoAsyncContext
import viewmodel.StickerViewModel
import xa.StickerAdapter
import java.util.Date

// The callbacks StickerActivity hands its view model's LiveData and its background work.

/** Hands each sticker group the view model reads to the handler. */
class StickerGroupObserver(private val handler: (StickerGroupAndImages?) -> Unit) : Observer<StickerGroupAndImages?> {
    /**
     * A null group is passed on too; the handler turns it into an empty grid.
     */
    override fun onChanged(value: StickerGroupAndImages?) = handler(value)
}

/** The group read: its images fill the grid, and the screen's texts and buttons follow it. */
class StickerGroupHandler(private val activity: StickerActivity) : (StickerGroupAndImages?) -> Unit {
    override fun invoke(group: StickerGroupAndImages?) {
        // If the grid's adapter is not a StickerAdapter, the items are left unchanged but the
        // binding below is still refreshed.
        val binding = activity.mDataBinding as ActivityStickerBinding
        (binding.stickerMainRecyclerView.adapter as? StickerAdapter)?.setItems(group?.sortedImages.orEmpty())
        // invalidateAll re-evaluates every binding expression, so the texts and buttons tied to
        // the group update as well.
        binding.invalidateAll()
    }
}

/**
 * A sticker tapped (off the main thread): it is stored on the day the screen was opened for
 * (its "date" extra, from the home day panel). Opened without a day (a link), nothing is stored.
 */
class SelectStickerTask(activity: StickerActivity, private val index: Int) : (AnkoAsyncContext<StickerActivity>) -> Unit {
    // Made on the main thread, where the screen's view model is looked up.
    private val vm = ViewModelProvider(activity)[StickerViewModel::class.java]
    /**
     * getSerializableExtra(String) is deprecated from API 33. The safe cast gives null for a
     * missing extra or one that is not a Date.
     */
    @Suppress("DEPRECATION")
    private val date = activity.intent.getSerializableExtra("date") as? Date

    override fun invoke(context: AnkoAsyncContext<StickerActivity>) {
        // index is the tapped position given at construction. Without a date, nothing runs.
        date?.let { vm.selectSticker(it, index) }
    }
}
