/*
 * Draws a pill shape in the view's background color, holding that color in a paint and filling a
 * rounded rectangle whose corner radius is half the height in onDraw. The color comes from the
 * background attribute at construction or from setBackgroundColor, which moves it out of the
 * drawable into the paint and then clears the background.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View

class WorkTypeBackgroundView : View {

    private val paint = Paint()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
        // Without a background attribute the paint stays transparent.
        paint.color = typedArray.getColor(0, Color.TRANSPARENT)
        paint.isAntiAlias = true
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height

        // A 200x40 view gets radius 20, so both ends are semicircles.
        canvas.drawRoundRect(0f, 0f,
            width.toFloat(), height.toFloat(),
            height.times(0.5f),
            height.times(0.5f),
            paint)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        if (background != null && background is ColorDrawable) {
            paint.color = (background as ColorDrawable?)?.color ?: Color.WHITE
            background = null
        }
        invalidate()
    }

}
