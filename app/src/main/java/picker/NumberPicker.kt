/*
 * Extends the platform picker with three appearance settings. The typeface is pushed into the
 * child EditText as soon as it is set. The divider colour is kept as a Paint and drawn in
 * dispatchDraw after the children. The text colour is forwarded to the platform's textColor
 * property.
 */
package picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

/**
 * android.widget.NumberPicker with what the app's pickers call that it lacks: a typeface for its
 * numbers (its text field's font), the colour of the lines above and below the selected value
 * (drawn over the picker's own), and the colour of the values' text.
 */
open class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    android.widget.NumberPicker(context, attrs, defStyleAttr) {

    var typeface: Typeface? = null
        set(value) {
            field = value
            // Only EditText children are changed.
            for (i in 0 until childCount) (getChildAt(i) as? EditText)?.typeface = value
        }

    private var dividerPaint: Paint? = null

    fun setDividerColor(color: Int) {
        dividerPaint = Paint().apply { this.color = color }
        invalidate()
    }

    fun setSelectedTextColor(color: Int) {
        // Uses the platform textColor property (API 29 and later), which applies to every value
        // the picker draws.
        textColor = color
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Until setDividerColor is called, only the picker's own dividers show.
        val paint = dividerPaint ?: return
        // Three values show; the selected one sits in the middle third.
        val thickness = selectionDividerHeight.toFloat()
        // For example, a picker 300 px tall gets one line ending at y 100 and one starting at y
        // 200, each selectionDividerHeight thick, both outside the middle band.
        val top = height / 3f
        val bottom = height * 2 / 3f
        canvas.drawRect(0f, top - thickness, width.toFloat(), top, paint)
        canvas.drawRect(0f, bottom, width.toFloat(), bottom + thickness, paint)
    }
}

typealias OnValueChangeListener = android.widget.NumberPicker.OnValueChangeListener
