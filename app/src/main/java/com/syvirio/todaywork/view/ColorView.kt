/*
 * Draws a color swatch made of an optional selection ring, a centered circle of configurable size
 * that is either filled or outlined, and optional centered text. XML attributes are read once in
 * init through setTypeArray, which recycles the array. After that, the setters and properties
 * change the paints or flags and call invalidate.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import ib.ColorResolverHolder
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Taken from system display metrics rather than this view's context, and used to convert dp
     * sizes for the paints and setShapeSize.
     */
    private val density: Float = Resources.getSystem().displayMetrics.density

    private var baseText: String = "A"

    private val shapePaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 1.0f * density
        style = Paint.Style.STROKE
        color = ColorResolverHolder.getColor(resources, ColorRes.color_dialog_border)
    }

    private val selectedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ColorResolverHolder.getColor(resources, ColorRes.colorMainBlue)
        strokeWidth = 3.0f * density
        style = Paint.Style.STROKE
    }

    private val textPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = (12 * Resources.getSystem().displayMetrics.scaledDensity)
    }

    /**
     * Default diameter of 33.3dp, independent of the view's size.
     */
    private var shapeSize: Float = 33.3f * density

    private var isBorder: Boolean = false

    var mIsDrawText: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var textBounds = Rect()

    init {
        if (!isInEditMode) {
            textPaint.typeface = ResourcesCompat.getFont(context, FontRes.notosans_bold)
        }

        attrs?.run {
            val typeArray = context.obtainStyledAttributes(this, StyleableRes.ColorView, defStyleAttr, 0)
            setTypeArray(typeArray)
        }
    }

    /**
     * cv_shapeSize and cv_textSize are read as whole pixels, truncating; text size defaults to
     * 12sp, the shape to the default above, and a missing cv_baseText to "A".
     */
    private fun setTypeArray(typeArray: TypedArray) {
        shapeSize = typeArray.getDimensionPixelSize(
            StyleableRes.ColorView_cv_shapeSize,
            shapeSize.toInt()).toFloat()

        shapePaint.color = typeArray.getColor(StyleableRes.ColorView_cv_shapeColor, Color.WHITE)

        textPaint.color = typeArray.getColor(StyleableRes.ColorView_cv_textColor, Color.WHITE)

        mIsDrawText = typeArray.getBoolean(StyleableRes.ColorView_cv_isShowText, false)
        isBorder = typeArray.getBoolean(StyleableRes.ColorView_cv_isBorder, false)

        baseText = typeArray.getString(StyleableRes.ColorView_cv_baseText) ?: "A"
        textPaint.textSize = typeArray.getDimensionPixelSize(
            StyleableRes.ColorView_cv_textSize,
            (12 * Resources.getSystem().displayMetrics.scaledDensity).toInt()).toFloat()

        typeArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The ring radius is half the width minus half the 3dp stroke, so the stroke stays inside
        // the width; only width is used, so in a taller view the ring fits horizontally.
        if (isSelected) {
            canvas.drawCircle(
                width * 0.5f,
                height * 0.5f,
                (width * 0.5f) - (selectedPaint.strokeWidth * 0.5f),
                selectedPaint
            )
        }

        // With isBorder the circle is drawn as a 1dp outline in the border color instead of being
        // filled with shapeColor.
        canvas.drawCircle(
            width * 0.5f,
            height * 0.5f,
            shapeSize / 2,
            if (isBorder) borderPaint else shapePaint)

        if (mIsDrawText) {
            textPaint.getTextBounds(baseText, 0, baseText.length, textBounds)

            // Subtracting the bounds' left and bottom turns the text box into baseline
            // coordinates; e.g. width 100, bounds width 20 and left 1 give x 39.
            val x = (width * 0.5f - textBounds.width() * 0.5f) - textBounds.left
            val y = (height * 0.5f + textBounds.height() * 0.5f) - textBounds.bottom

            canvas.drawText(baseText, x, y, textPaint)
        }
    }

    fun setBorder(border: Boolean) {
        isBorder = border
        invalidate()
    }

    fun setDrawText(drawText: Boolean) {
        mIsDrawText = drawText
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    var shapeColor: Int
        get() = shapePaint.color
        set(value) {
            shapePaint.color = value
            invalidate()
        }

    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
            invalidate()
        }

    /**
     * Takes dp, unlike cv_shapeSize, which is in pixels; e.g. 10 at density 3 gives a 30px
     * diameter.
     */
    fun setShapeSize(size: Float) {
        shapeSize = size * density
        invalidate()
    }
}
