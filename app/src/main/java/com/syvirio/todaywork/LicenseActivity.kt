/*
 * Shows the open-source license notice. It reads the bundled raw HTML resource fully into a byte
 * buffer, decodes it into a string, parses it with Html.fromHtml and sets the result on a
 * TextView. The back button just finishes.
 */
package com.syvirio.todaywork

import android.os.Bundle
import android.text.Html
import com.syvirio.todaywork.databinding.ActivityLicenseBinding as LicenseBinding
import java.io.ByteArrayOutputStream
import java.io.IOException
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.raw as RawRes
import com.syvirio.todaywork.R.string as StringRes
import ib.ColorResolverHolder as ColorResolver

class LicenseActivity : BaseTitleActivity() {

    override fun isVisibleSaveButton(): Boolean = false
    override fun getTitleText(): String = getString(StringRes.open_source_title)
    override fun getTitleBackgroundColor(): Int = ColorResolver.getColor(resources, ColorRes.sub_background)
    override fun getTitleLayoutResource(): Int = LayoutRes.activity_license
    override fun pressSaveButton() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: LicenseBinding = mDataBinding as LicenseBinding
        val textView = binding.licenseOpenSourceTextView
        // The license text is bundled as a raw HTML resource
        val inputStream = resources.openRawResource(RawRes.license)
        val byteStream = ByteArrayOutputStream()
        try {
            // Reads one byte at a time. read() returns -1 at the end of the stream, which ends the
            // loop.
            var i = inputStream.read()
            while (i != -1) {
                byteStream.write(i)
                i = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
            // On a read error only the bytes read so far are shown.
            e.printStackTrace()
        }
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        val htmlContentInStringFormat = byteStream.toString()

        // Legacy mode separates block-level elements with two newlines.
        textView.text = Html.fromHtml(htmlContentInStringFormat, Html.FROM_HTML_MODE_LEGACY)
    }

    override fun pressBackButton() {
        finish()
    }
}
