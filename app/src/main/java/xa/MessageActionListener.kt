/*
 * Implemented by the chat screen; ChatMessageAdapter calls it only from row taps and image loads,
 * and skips the calls while it is unset.
 */
package xa

import android.graphics.Bitmap
import java.util.Date

/** Taps in ChatMessageAdapter, and its request to keep a loaded image for ImageViewActivity. */
interface MessageActionListener {
    /** A long press on a message's text. */
    fun onLongClick(text: String)

    /**
     * Receives the first web address Patterns.WEB_URL finds in a tapped plain message.
     */
    fun onClickUrl(url: String)

    /** name is the image's file name, as onRequestImageCache stored it. */
    fun onClickImage(name: String, userName: String)

    /** An image message's picture has loaded: name is its URL. */
    fun onRequestImageCache(name: String, bitmap: Bitmap)

    /** A schedule-change notice was tapped: the co-work view opens on that day. */
    fun onClickWork(date: Date)
}
