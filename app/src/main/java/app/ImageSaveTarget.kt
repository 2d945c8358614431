/*
 * Glide delivers a loaded image to one of two CustomTargets: one for GIFs and one for bitmaps.
 * Each target passes a byte writer to a shared MediaStore step that runs on the activity. A GIF is
 * written from its drawable's byte buffer, and a bitmap is re-encoded as JPEG. Both save paths end
 * by hiding the activity's image progress bar, and so does a failed load. A toast follows, except
 * when MediaStore gives no row to write to.
 */
package app

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syvirio.todaywork.ImageViewActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.databinding.ActivityImageBinding
import ib.ToastFactory
import java.io.OutputStream

/**
 * Saves a downloaded image of ImageViewActivity's pager into DCIM/TodayShift through MediaStore,
 * then hides the progress bar and shows the download toast.
 */
private fun ImageViewActivity.saveImage(mimeType: String, write: (OutputStream) -> Unit) {
    val contentValues = ContentValues()
    // The millisecond timestamp keeps the names of successive saves apart.
    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "TodayShift_" + System.currentTimeMillis())
    contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/TodayShift")
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    // A null insert result skips the write entirely, and use closes the stream even if the writer
    // throws.
    uri?.let { contentResolver.openOutputStream(it) }?.use(write)
    (mDataBinding as ActivityImageBinding).imageProgressBar.visibility = View.GONE
    // The progress bar is hidden either way, but only a created row earns the success toast.
    if (uri != null) ToastFactory.toast(this, getString(R.string.chat_image_download)).show()
}

/**
 * Both targets' onLoadFailed come here: the progress ends and the failure toast shows.
 */
private fun ImageViewActivity.loadFailed() {
    (mDataBinding as ActivityImageBinding).imageProgressBar.visibility = View.GONE
    ToastFactory.toast(this, getString(R.string.image_fail_load_toast)).show()
}

class GifTarget(private val activity: ImageViewActivity) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        val buffer = resource.buffer
        // remaining() sizes the array to the bytes between the buffer's current position and its
        // limit.
        val bytes = ByteArray(buffer.remaining())
        // duplicate() gives a separate position, so reading the bytes leaves the drawable's own
        // buffer position where it was.
        buffer.duplicate().get(bytes)
        activity.saveImage("image/gif") { it.write(bytes) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = activity.loadFailed()
    /**
     * These targets never display the resource, so there is nothing to release when Glide clears
     * them.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}

class BitmapTarget(private val activity: ImageViewActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The bitmap is always re-encoded as JPEG at the highest quality setting, 100, whatever
        // its source format was.
        activity.saveImage("image/jpeg") { resource.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = activity.loadFailed()
    override fun onLoadCleared(placeholder: Drawable?) {}
}
