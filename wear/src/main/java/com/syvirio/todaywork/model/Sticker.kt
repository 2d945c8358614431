/*
 * Loads a sticker bitmap from a local file cache, or fetches it with Glide and caches it.
 * getSticker looks for a file under filesDir/sticker named from the group, sticker and version. A
 * cached file is decoded on the calling thread. Otherwise, and only when the context is a
 * LifecycleOwner, it downloads on an IO coroutine, stores the image through saveImage and reports
 * on the main thread.
 */
package com.syvirio.todaywork.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class Sticker(
    val groupId: Int,
    val stickerId: Int,
    val imageKey: String,
    val serverVersion: Int,
) : Serializable {
    fun getSticker(context: Context, onDone: (Bitmap) -> Unit, onFail: () -> Unit) {
        File(getImageDir(context), getImageFileName()).let { file ->
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.path)
                onDone(bitmap)
            } else {
                (context as? LifecycleOwner)?.let { owner ->
                    owner.lifecycleScope.launch(Dispatchers.IO) {
                        // submit().get() blocks this IO thread until Glide returns the bitmap.
                        val image = Glide.with(context)
                            .asBitmap()
                            .load(imageKey)
                            .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                            .error(android.R.drawable.stat_notify_error)
                            .submit()
                            .get()

                        // A null result means the directory could not be created; a caught write
                        // error still returns the path, so onDone runs then.
                        saveImage(context, image)?.run {
                            withContext(Dispatchers.Main) {
                                onDone(image)
                            }
                        } ?: run {
                            withContext(Dispatchers.Main) {
                                onFail()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Including serverVersion means a new server version misses the cache, for example group 3,
     * sticker 7, version 2 gives "3_7_2.webm".
     */
    private fun getImageFileName() = "${groupId}_${stickerId}_${serverVersion}.webm"

    private fun getImageDir(context: Context) = "${context.filesDir}/sticker"

    internal fun saveImage(context: Context, image: Bitmap): String? {
        val storage = File(getImageDir(context))

        // If there is no image directory
        if (!storage.exists()) {
            // mkdirs also creates missing parent directories.
            if (!storage.mkdirs()) {
                return null
            }
        }

        val file = File(storage, getImageFileName())
        val fileName = file.absolutePath

        // Save image at storage path
        try {
            val fos = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, fos)
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileName
    }
}
