/*
 * Draws a filled shape with an outline behind a ConstraintLayout's own content and then clips the
 * canvas to that shape. Property initializers and the init block set the defaults, and the
 * constructor overrides them with XML attributes. On every pass, onDraw rebuilds the inset
 * rectangle from the current size, draws the fill and then the stroke, and then sets the clip. The
 * color setters change the paints and call invalidate so the next pass uses them.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ib.ColorResolverHolder
import jb.ShapeType
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class BorderLayout : ConstraintLayout {

    // 테두리 두께.
    private var strokeWidth: Float = Resources.getSystem().displayMetrics.density * 2
    // 라운드 코너 적용을 위한 반지름.
    private var radius: Float = 0.0f
    // 테두리 Paint.
    private val strokePaint: Paint
    // 채우기 Paint.
    private val fillPaint: Paint
    /**
     * Reused rectangle, reset in each onDraw, so drawing allocates no new object.
     */
    private val borderRect: RectF
    // 테두리 모양.
    private var shapeType = ShapeType.ROUND_RECTANGLE
    private val clipPath: Path

    /**
     * Runs after the property initializers and before the secondary constructor body, so the 2dp
     * strokeWidth default is ready here and XML values read later override these paints; the
     * non-null background set at the end also lets a ViewGroup call onDraw.
     */
    init {
        // 테두리 페인트 초기화.
        strokePaint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = this@BorderLayout.strokeWidth
            isAntiAlias = true
        }

        // 테두리 채우기 페인트 초기화.
        fillPaint = Paint().apply {
            color = Color.YELLOW
            style = Paint.Style.FILL
        }

        // 테두리 RectF 초기화.
        borderRect = RectF()

        // 클리핑을 위한 Path 초기화.
        clipPath = Path()

        // 기본 배경색 == 투명.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * @param context View의 상태 정보에 액세스할 수 있는 Context
     * @param attrs XML Tag 안의 클래스 속성
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // When attrs is null the init defaults stay: black stroke, yellow fill, 2dp width, zero
        // radius and ROUND_RECTANGLE.
        attrs?.run {
            val ta = context.obtainStyledAttributes(this, StyleableRes.BorderLayout, defStyleAttr, 0)
            // 채우기 색.
            val fillColor = ta.getColor(
                StyleableRes.BorderLayout_bl_fillColor,
                ColorResolverHolder.getColor(resources, ColorRes.main_background)
            )
            fillPaint.color = fillColor

            // 테두리 선 색.
            val strokeColor = ta.getColor(
                StyleableRes.BorderLayout_bl_strokeColor,
                ColorResolverHolder.getColor(resources, ColorRes.main_background)
            )
            strokePaint.color = strokeColor

            // 테두리 선 두께.
            strokeWidth = ta.getDimension(
                StyleableRes.BorderLayout_bl_strokeWidth,
                strokeWidth
            )
            strokePaint.strokeWidth = strokeWidth

            // 테두리 Radius
            radius = ta.getDimension(StyleableRes.BorderLayout_bl_radius, radius)

            // 테두리 모양
            shapeType = when (ta.getInteger(StyleableRes.BorderLayout_bl_type, -1)) {
                // 0 selects RECTANGLE and 2 selects RADIUS_RECTANGLE; 1, any other value and the
                // missing case (-1) give ROUND_RECTANGLE.
                0 -> ShapeType.RECTANGLE
                2 -> ShapeType.RADIUS_RECTANGLE
                else -> ShapeType.ROUND_RECTANGLE
            }
            ta.recycle()
        }
    }

    /**
     * Constraint Layout을 그려낼 메소드.
     *
     * @param canvas Canvas
     */
    override fun onDraw(canvas: Canvas) {
        // 사각형 만들기.
        borderRect.set(
            0.0f + (strokeWidth * 0.5f),
            0.0f + (strokeWidth * 0.5f),
            width - (strokeWidth * 0.5f),
            height - (strokeWidth * 0.5f)
        )

        // Draw.
        if (shapeType == ShapeType.ROUND_RECTANGLE) {
            // A radius of half the height makes a pill, e.g. height 100 gives radius 50 whatever
            // the width; the rectangle is inset by half the stroke, so a 6px stroke spans 3 to
            // width-3 and stays inside the view; fill goes first so the stroke sits on top.
            canvas.drawRoundRect(
                borderRect,
                height * 0.5f,
                height * 0.5f,
                fillPaint
            )
            canvas.drawRoundRect(
                borderRect,
                height * 0.5f,
                height * 0.5f,
                strokePaint
            )
        } else if (shapeType == ShapeType.RECTANGLE) {
            canvas.drawRect(
                borderRect,
                fillPaint
            )
            canvas.drawRect(
                borderRect,
                strokePaint
            )
        } else if (shapeType == ShapeType.RADIUS_RECTANGLE) {
            // Uses bl_radius, which stays 0 unless set in XML, giving square corners in that case.
            canvas.drawRoundRect(
                borderRect,
                radius,
                radius,
                fillPaint
            )
            canvas.drawRoundRect(
                borderRect,
                radius,
                radius,
                strokePaint
            )
        }
        // The clip is set only after the layout's own shapes and super.onDraw, so they are not cut
        // by it; it affects only later drawing on this canvas, and RECTANGLE sets none.
        super.onDraw(canvas)

        // 그려진 자식 View들 Clipping.
        if (shapeType == ShapeType.ROUND_RECTANGLE) {
            clipPath.reset()
            clipPath.addRoundRect(
                borderRect,
                height * 0.5f,
                height * 0.5f,
                Path.Direction.CW
            )
            clipPath.close()
            canvas.clipPath(clipPath)
        } else if (shapeType == ShapeType.RADIUS_RECTANGLE) {
            clipPath.reset()
            clipPath.addRoundRect(
                borderRect,
                radius,
                radius,
                Path.Direction.CW
            )
            clipPath.close()
            canvas.clipPath(clipPath)
        }
    }

    /**
     * 채우기 및 선 전부 변경.
     * @param color 모든 색깔을 color로 지정.
     */
    fun setAllColor(color: Int) {
        fillPaint.color = color
        strokePaint.color = color
        invalidate()
    }

    /**
     * 채우기 색 변경.
     * @param color 채우기 색.
     */
    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    /**
     * 선 색 변경.
     * @param color 선 색.
     */
    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }
}
