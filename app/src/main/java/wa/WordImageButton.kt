/*
 * Draws an image button as a small icon followed by a word. onMeasure widens the button to fit
 * both. onDraw places the drawable at the start and the content description beside it, both
 * centred vertically.
 */
package wa

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button whose icon is a plain placeholder: the placeholder (in the colour of its state)
 * is drawn small at the start, and the button's content description beside it as its word.
 */
class WordImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    /**
     * Sizes are in dp: with density 2 the icon is 40 px square and each gap 8 px.
     */
    private val density = resources.displayMetrics.density
    private val iconSize = (20 * density).toInt()
    private val gap = 4 * density
    private val wordPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 13 * resources.displayMetrics.scaledDensity
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        color = attrs.getColor(0, 0xFF212121.toInt())
        attrs.recycle()
    }

    private val word: String get() = contentDescription?.toString().orEmpty()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is gap, icon, gap, word, gap. With density 2 and a 50 px word this asks for
        // 114 px, but never less than the width super measured.
        val wanted = gap + iconSize + gap + wordPaint.measureText(word) + gap
        setMeasuredDimension(maxOf(measuredWidth, wanted.toInt()), maxOf(measuredHeight, iconSize))
    }

    override fun onDraw(canvas: Canvas) {
        val top = (height - iconSize) / 2
        drawable?.let {
            // super.onDraw isn't called, so the drawable appears only at these bounds.
            it.setBounds(gap.toInt(), top, gap.toInt() + iconSize, top + iconSize)
            it.draw(canvas)
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the view's middle.
        canvas.drawText(word, gap + iconSize + gap, height / 2f - (wordPaint.descent() + wordPaint.ascent()) / 2, wordPaint)
    }
}
