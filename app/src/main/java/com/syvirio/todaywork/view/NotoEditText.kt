/*
 * An EditText that picks its typeface from the fontName attribute, defaulting to notosans_regular.
 * When ConfigManager.isAppFont is true, the named font resource is loaded. Otherwise it falls back
 * to the system default, made bold for medium or bold names. setFont later loads a font resource
 * no matter what isAppFont says.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.syvirio.todaywork.data.manager.ConfigManager

import androidx.core.content.res.ResourcesCompat as FontCompat

import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.styleable as StyleableRes

 open class NotoEditText : AppCompatEditText {
    /**
     * Skips init, so no font is applied and includeFontPadding keeps its default.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // In the layout editor no attributes or fonts are read, but font padding is still turned
        // off below.
        if (!isInEditMode) {
            val ta = context.obtainStyledAttributes(attrs, StyleableRes.NotoEditText)
            val fontName = ta.getResourceId(
                StyleableRes.NotoEditText_fontName,
                FontRes.notosans_regular
            )

            if (ConfigManager.isAppFont)
                this.typeface = FontCompat.getFont(context, fontName)
            else {
                // Example: fontName notosans_medium with the app font off gives the system default
                // in bold.
                if (fontName == FontRes.notosans_medium || fontName == FontRes.notosans_bold)
                    this.setTypeface(null, Typeface.BOLD)
                else
                    this.typeface = null
            }

            ta.recycle()
        }
        includeFontPadding = false
    }

    /**
     * Loads the given font resource directly, ignoring ConfigManager.isAppFont.
     */
    fun setFont(fontRes: Int) {
        typeface = FontCompat.getFont(context, fontRes)
    }
}
