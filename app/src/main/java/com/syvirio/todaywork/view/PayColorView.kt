/*
 * Draws a small round swatch: a fixed-size disc centred in the view, with its top half painted by
 * topPaint and its bottom half by bottomPaint. A ring around the view's edge appears while the
 * view is selected. The hard-coded colours apply unless the topColor or bottomColor attributes
 * override them, and getTopColor and getBottomColor read the current values back. setSelected
 * calls invalidate so that onDraw picks up the new isSelected state.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syvirio.todaywork.R
import ib.ColorResolverHolder as ColorResolver
import util.DimenUtil

class PayColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val topPaint : Paint
    private val bottomPaint : Paint
    private val strokePaint : Paint
    private val radius : Float
    private val arcRect : RectF

    init {
        topPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#C8F192")
            style = Paint.Style.FILL
        }

        bottomPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#EBF9D6")
            style = Paint.Style.FILL
        }

        strokePaint = Paint().apply {
            isAntiAlias = true
            color = ColorResolver.getColor(resources, R.color.colorMainBlue)
            style = Paint.Style.STROKE
            strokeWidth = DimenUtil.getToPxF(2)
        }

        // Half of DimenUtil.getToPxF(27), so the disc's size does not depend on the view's size.
        radius = DimenUtil.getToPxF(27) / 2
        // A single rectangle reset on each draw, so onDraw allocates nothing.
        arcRect = RectF()

        attrs?.also {
            val a : TypedArray = this.context.obtainStyledAttributes(it, R.styleable.PayColorView, defStyle, 0)
            setTypeArray(a)
        }
    }

    private fun setTypeArray(a : TypedArray) {
        // The defaults match the colours set in init, so a missing attribute keeps them.
        topPaint.color = a.getColor(R.styleable.PayColorView_topColor, Color.parseColor("#C8F192"))
        bottomPaint.color = a.getColor(R.styleable.PayColorView_bottomColor, Color.parseColor("#EBF9D6"))
        a.recycle()
    }

    fun getTopColor() = topPaint.color
    fun getBottomColor() = bottomPaint.color

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if(isSelected) {
            // Insetting the radius by half the stroke keeps the ring inside the width: with width
            // 100 and stroke 4 the radius is 48 and the outer edge reaches 50.
            canvas.drawCircle(width * 0.5f, height * 0.5f, (width * 0.5f) - (strokePaint.strokeWidth * 0.5f), strokePaint)
        }
        // Angles start at 3 o'clock and run clockwise, so 180° to 360° is the upper half. A filled
        // 180° arc without its centre is closed by a chord through the centre, which makes it a
        // semicircle.
        canvas.drawArc(arcRect.apply { set(width * 0.5f - radius, height * 0.5f - radius, width * 0.5f + radius, height * 0.5f + radius) }, 180f, 180f, false, topPaint)
        // Reuses the bounds set on the line above; 0° to 180° is the lower half.
        canvas.drawArc(arcRect, 0f, 180f, false, bottomPaint)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        invalidate()
    }
}
