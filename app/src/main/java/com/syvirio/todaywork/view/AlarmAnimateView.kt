package com.syvirio.todaywork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 알람 애니메이션을 그리는 View
 */
class AlarmAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint: Paint = Paint()
    // X 좌표.
    private var circleX: Float = 0.0f
    // Y 좌표.
    private var circleY: Float = 0.0f

    // 애니메이션 진행률.
    var animatePercent: Float = 0.0f

    init {
        paint.color = Color.WHITE
    }

    // 화면에 출력
    override fun onDraw(canvas: Canvas) {
        // The whole canvas is repainted every frame, which hides the circles of the previous
        // frame.
        canvas.drawColor(Color.parseColor("#232837"))

        // Both circles fade as progress rises. At 0.5 the alpha is 255 - 127 = 128.
        paint.alpha = 255 - (255 * animatePercent).toInt()

        // The trailing circle starts at radius 0 when progress reaches 0.2 and grows to 0.64 ×
        // height at 1.0. The main circle reaches 1.2 × height.
        if (animatePercent >= 0.2f) {
            // 진행률이 0.2 이상이면 뒤따르는 원을 하나 더 그린다.
            canvas.drawCircle(
                circleX,
                circleY,
                ((height * 0.8f) * (animatePercent - 0.2f)),
                paint
            )
        }

        // 애니메이션 진행률을 적용하여 그리기.
        canvas.drawCircle(circleX, circleY, ((height * 1.2f) * animatePercent), paint)
    }

    /**
     * 원 색깔 설정.
     * @param color 색깔
     */
    fun setColor(color: Int) {
        paint.color = color
    }

    /**
     * 애니메이션 재생을 위한 시작 좌표 설정
     * @param x x좌표
     * @param y y좌표
     */
    fun setPosition(x: Float, y: Float) {
        circleX = x
        circleY = y
    }
}
