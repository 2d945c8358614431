/*
 * Paints a view's background either as a single-color capsule or as a drawable resource stretched
 * over the whole view. It chooses between the two on every draw from
 * ConfigManager.isCircleWorkType. The capsule color follows dark mode at construction and can be
 * replaced through setBackgroundColor.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.syvirio.todaywork.data.manager.ConfigManager
import ib.ThemeUtil
import com.syvirio.todaywork.R.drawable as DrawableRes

class CircleWorkTypeBackgroundView : View {
    var backgroundPaint = Paint()
    private val backgroundDrawable: Drawable?
    private val bounds = Rect()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (background != null && background is ColorDrawable) {
            // 배경색이 지정되어 있다면 Paint 색깔을 지정해주자.
            backgroundPaint.color =
                (background as? ColorDrawable)?.color ?: Color.WHITE
        }
        backgroundPaint.isAntiAlias = true

        // Runs after the ColorDrawable check above, so this dark-mode choice is the color used
        // until setBackgroundColor is called.
        backgroundPaint.color = if (ThemeUtil.isDarkMode(resources.configuration)) {
            Color.parseColor("#242424")
        } else {
            Color.WHITE
        }
        backgroundDrawable = context.getDrawable(DrawableRes.cell_border_slide_round)
    }

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height

        if (ConfigManager.isCircleWorkType) {
            // 원형 배경 형태
            bounds.set(0, 0, width, height)
            // Two end circles of radius height/2 plus the rectangle between their centers form the
            // capsule; e.g. width 200, height 60 puts circles at x 30 and 170 and the rectangle
            // from 30 to 170.
            canvas.drawCircle(height * 0.5f, height * 0.5f, height * 0.5f, backgroundPaint)
            canvas.drawCircle(width - (height * 0.5f), height * 0.5f, height * 0.5f, backgroundPaint)
            canvas.drawRect(
                (height * 0.5f),
                0.0f,
                width - (height * 0.5f),
                height.toFloat(),
                backgroundPaint
            )
        } else {
            bounds.set(0, 0, width, height)
            backgroundDrawable?.bounds = bounds
            backgroundDrawable?.draw(canvas)
        }
    }

    /**
     * 배경색 설정
     * @param color 색.
     */
    override fun setBackgroundColor(color: Int) {
        // Changes only the capsule paint; the view's own background is left untouched.
        backgroundPaint.color = color
    }
}
