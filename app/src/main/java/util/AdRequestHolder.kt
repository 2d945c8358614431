/*
 * Each new holder replaces latest as it is constructed. latest is therefore always the last one
 * built, and only this class can set it.
 */
package util

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

/** The banner request and size a screen made last (latest), kept for the banners made after it. */
class AdRequestHolder(val request: AdRequest, val size: AdSize) {
    init {
        latest = this
    }

    companion object {
        @JvmStatic
        var latest: AdRequestHolder? = null
            private set
    }
}
