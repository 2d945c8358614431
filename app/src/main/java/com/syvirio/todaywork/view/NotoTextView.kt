/*
 * A TextView that picks its typeface from the fontName attribute. A font is applied only when the
 * "setting_app_font" preference is on or isFix is set. For language "ja", the PaintManager
 * typefaces replace the font resources, both at construction and in setFont. With forceHeight,
 * onMeasure sizes the view to the text's ink bounds and onDraw draws the text directly into them.
 * These two passes share the bounds rect, and setTextColor keeps paint in step with them.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet

import com.syvirio.todaywork.data.manager.PaintManager

import util.AppSettings

import androidx.core.content.res.ResourcesCompat as FontCompat

import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class NotoTextView @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet? = null
    , defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs,  defStyle) {

    /**
     * When true, the view is sized to the glyph ink instead of line metrics and padding.
     */
    private var forceHeight = false

    /**
     * One reusable rect shared by onMeasure and onDraw, so no allocation happens per pass.
     */
    val bounds: Rect

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.NotoTextView)

        val fontName = ta.getResourceId(StyleableRes.NotoTextView_fontName, FontRes.notosans_regular)
        val isFix = ta.getBoolean(StyleableRes.NotoTextView_isFix, false)
        forceHeight = ta.getBoolean(StyleableRes.NotoTextView_forceHeight, false)
        // Stays false if reading preferences throws IllegalStateException; a missing key counts as
        // true.
        var value = false
        try {
            val mSetting = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
            value = mSetting.getBoolean("setting_app_font", true)
        } catch (e: IllegalStateException) {
        }
        // When neither holds, the typeface is left as set by the theme or XML.
        if (value || isFix) {
            // At runtime the font is loaded; the layout editor gets the system default, bold for
            // medium or bold names.
            if (!isInEditMode) {
                if (AppSettings.language == "ja") {
                    setRobotoFont(fontName)
                } else {
                    this.typeface = FontCompat.getFont(context, fontName)
                }
            } else {
                if (fontName == FontRes.notosans_medium || fontName == FontRes.notosans_bold)
                    this.setTypeface(null, Typeface.BOLD)
                else
                    this.typeface = null
            }
        }
        ta.recycle()
        includeFontPadding = false
        bounds = Rect()
    }

    /**
     * Any other font resource leaves the typeface unchanged.
     */
    private fun setRobotoFont(fontName: Int) {
        if (fontName == FontRes.notosans_regular) {
            this.typeface = PaintManager.regularFont
        } else if (fontName == FontRes.notosans_medium) {
            this.typeface = PaintManager.mediumFont
        } else if (fontName == FontRes.notosans_bold) {
            this.typeface = PaintManager.boldFont
        }
    }

    /**
     * Shifts the text so its ink's top-left lands at (0,0). Example: bounds left 2, top -30 draws
     * at x -2, y 30. Drawn as a single line, ignoring padding and gravity.
     */
    override fun onDraw(canvas : Canvas)  {
        if (forceHeight) {
            paint.getTextBounds(text.toString(), 0, text.toString().length, bounds)
            canvas.drawText(text.toString(), (-bounds.left).toFloat(), (-bounds.top).toFloat(), paint)
        } else
            super.onDraw(canvas)
    }

    /**
     * Overrides the normal size after super. Example: ink top -30, bottom 8 becomes top 0, bottom
     * 38, so the height is 38 and the width is right minus left.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (forceHeight) {
            paint.getTextBounds(text.toString(), 0, text.toString().length, bounds)
            bounds.bottom = bounds.height()
            bounds.top = 0
            setMeasuredDimension(bounds.width(), bounds.height())
        }
    }

    fun setFont(fontRes: Int) {
        if (AppSettings.language == "ja")  {
            setRobotoFont(fontRes)
        } else {
            typeface = FontCompat.getFont(context, fontRes)
        }
    }

    /**
     * paint.color is set too, because the forceHeight path draws with paint directly instead of
     * through the normal draw.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        paint.color = color
    }
}
