/*
 * Turns AlarmGameSettingActivity's observers and image loads into small callable classes. A type
 * change and a difficulty change both end in showPreview, which empties the preview grid and
 * rebuilds it for the current type. Sticker images arrive through StickerImageCallback, which
 * moves to the main thread before touching views. A failed image only logs.
 */
package app

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.syvirio.todaywork.AlarmGameSettingActivity
import com.syvirio.todaywork.databinding.ActivityAlarmGameSettingBinding
import game.AlarmGameType

// The callbacks AlarmGameSettingActivity hands its view model's LiveData and the sticker images.

/** The preview of a game type: its stickers, its tiles, or (write) none. */
private fun AlarmGameSettingActivity.showPreview(type: Int) {
    (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.removeAllViews()
    // The grid was emptied just above, so each change rebuilds from nothing. The write type leaves
    // it empty, and every type other than sticker and write gets the word tiles.
    when (AlarmGameType.fromInt(type)) {
        AlarmGameType.STICKER -> setStickerPreview()
        AlarmGameType.WRITE -> {}
        else -> setWordPreview(type)
    }
}

/** Another game type was chosen. */
class TypeChangeCallback(private val activity: AlarmGameSettingActivity) : (Int) -> Unit {
    override fun invoke(type: Int) = activity.showPreview(type)
}

/** Another difficulty was chosen: the preview has as many tiles as it asks. */
class DifficultChangeCallback(private val activity: AlarmGameSettingActivity) : (Int) -> Unit {
    /**
     * The new difficulty itself isn't used. The preview is rebuilt for the view model's current
     * type, and a null type counts as 1.
     */
    override fun invoke(difficult: Int) = activity.showPreview(activity.viewModel.type.value ?: 1)
}

/** A sticker image is there (maybe off the main thread): shown in its preview tile. */
class StickerImageCallback(private val activity: AlarmGameSettingActivity, private val imageView: ImageView) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // Views may only be changed on the main thread, so the work is posted there whatever
        // thread delivered the bitmap. The progress bar is hidden as soon as any image arrives.
        Handler(Looper.getMainLooper()).post {
            imageView.setImageBitmap(bitmap)
            (activity.mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingProgressBar.visibility = View.GONE
        }
    }
}

/** A sticker image could not be fetched: its tile stays empty. */
object StickerImageFallback : () -> Unit {
    override fun invoke() {
        // Only a warning is logged, and nothing else is done.
        Log.w("AlarmGameSetting", "sticker image not available")
    }
}
