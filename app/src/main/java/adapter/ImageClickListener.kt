/*
 * A single callback for a tap anywhere on an image page; it does not say which page.
 */
package adapter

/** A tap on an image page of ImagePagerAdapter. */
interface ImageClickListener {
    fun onClick()
}
