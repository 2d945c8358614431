package wa

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A title-bar image button whose icons are missing: it shows its content description as its word,
 * dark on a plain light shape, in place of the placeholder icon.
 */
class WordImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    private val density = resources.displayMetrics.density
    private val wordPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF212121.toInt()
        textSize = 14 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val shapePaint = Paint().apply { color = 0xFFE6E6E6.toInt() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wordWidth = wordPaint.measureText(contentDescription?.toString().orEmpty()) + 16 * density
        setMeasuredDimension(maxOf(measuredWidth, wordWidth.toInt()), measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val word = contentDescription?.toString() ?: return super.onDraw(canvas)
        canvas.drawRect(2 * density, 10 * density, width - 2 * density, height - 10 * density, shapePaint)
        canvas.drawText(word, width / 2f, height / 2f - (wordPaint.descent() + wordPaint.ascent()) / 2, wordPaint)
    }
}
