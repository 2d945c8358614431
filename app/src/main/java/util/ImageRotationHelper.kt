/*
 * Reads the picture's orientation tag through its content URI. It returns a rotated copy when the
 * tag asks for a quarter, half or three-quarter turn. For any other tag, including mirrored ones,
 * the same bitmap comes back.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/** Turns a decoded picture upright by its EXIF orientation (the written JPEG carries none). */
object ImageRotationHelper {
    fun rotateImageIfRequired(context: Context, bitmap: Bitmap, uri: Uri): Bitmap {
        // A stream the resolver cannot open (null) counts as normal orientation.
        val orientation = context.contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // Filtering smooths the turned pixels; for example, a 4000x3000 bitmap turned 90 degrees
        // becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
