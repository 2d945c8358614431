/*
 * Draws a compact work-type badge: a filled circle, pill or rounded rectangle, or an outline
 * drawable when the fill is white, with up to three centred lines of text. The label is wrapped by
 * inserting newlines. Its wrapped length drives the measured width in onMeasure and, through
 * updateTextSize, the text scale used in onDraw. The fill colour lives in backgroundPaint rather
 * than in the View background, so init, setBackgroundColor and onDraw all move colours into that
 * paint. minimumSize is the fixed height and also the unit for width.
 */
package com.syvirio.todaywork.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.syvirio.todaywork.data.manager.ConfigManager

import androidx.appcompat.content.res.AppCompatResources

import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.styleable as StyleableRes

class WorkTypeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the label after newline insertion, so its length counts the inserted breaks, and every
     * length check elsewhere sees that wrapped length.
     */
    private var workTypeText = ""
    private val textPaint = TextPaint()
    private val bounds = Rect()
    private val roundRect = RectF()
    /**
     * Read from the minimumSize attribute, defaulting to 0 when it is absent; it is the view's
     * height, the circle diameter and the base unit for width.
     */
    private val minimumSize: Int
    /**
     * The TextView text size captured once at construction; elastic modes scale from this fixed
     * value, so repeated updates never compound.
     */
    private val baseTextSize: Float
    private val backgroundPaint = Paint()
    var emptyDrawable: Drawable? = null
    var emptyDrawableTintColor: Int? = null
    private var elasticSizeMode = 0
    /**
     * Width saved by onMeasure and read by onDraw for the bounds, the circle positions and the
     * horizontal text centre.
     */
    private var width = 0

    init {
        val backgroundColorStyle =
            context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
        val styleable = context.obtainStyledAttributes(attrs, StyleableRes.WorkTypeTextView)
        workTypeText = styleable.getString(StyleableRes.WorkTypeTextView_workTypeText) ?: ""
        minimumSize = styleable.getDimensionPixelSize(StyleableRes.WorkTypeTextView_minimumSize, 0)
        val stringBuilder = StringBuilder(workTypeText)
        // Breaks after the fifth character, then, for labels over 14 characters, at index 15 of
        // the already broken string, which is after 14 original characters; a 16-character label
        // becomes lines of 5, 9 and 2.
        if (workTypeText.length > 5) {
            stringBuilder.insert(5, '\n')
        }
        if (workTypeText.length > 14) {
            stringBuilder.insert(15, '\n')
        }
        workTypeText = stringBuilder.toString()
        // android:background is read as a colour with an orange default, then the View background
        // is cleared so only backgroundPaint fills the shape.
        val backgroundColor = backgroundColorStyle.getColor(0, Color.parseColor("#e65100"))
        background = null
        backgroundPaint.color = backgroundColor
        backgroundPaint.isAntiAlias = true
        // Must be assigned before setEnableElasticSize below, because updateTextSize scales from
        // it.
        baseTextSize = textSize
        textPaint.color = currentTextColor
        textPaint.textSize = baseTextSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        // Font lookup through ConfigManager is skipped in the layout editor preview.
        if (!isInEditMode) {
            val typeFace = if (ConfigManager.isAppFont) {
                ResourcesCompat.getFont(context, FontRes.notosans_bold)
                    ?: Typeface.SANS_SERIF
            } else {
                Typeface.DEFAULT
            }
            textPaint.typeface = typeFace
        }
        if (!ConfigManager.isAppFont) {
            textPaint.isFakeBoldText = true
        }
        // Mode 0 keeps baseTextSize, while modes 1 and 2 shrink text by label length; see
        // updateTextSize.
        this.setEnableElasticSize(styleable.getInteger(StyleableRes.WorkTypeTextView_elasticSize, 0))
        backgroundColorStyle.recycle()
        styleable.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Recomputed on every draw so the text scale always matches the current label and mode.
        updateTextSize()

        // A ColorDrawable set later through the normal background API is absorbed into
        // backgroundPaint and removed, so the View never paints a plain rectangle behind the
        // badge.
        if (background != null
            && background is ColorDrawable
        ) {
            backgroundPaint.color = (background as? ColorDrawable)?.color ?: Color.WHITE
            background = null
        }
        // Kotlin index-set on Rect: left 0, top 0, right width, bottom minimumSize.
        bounds[0, 0, width] = minimumSize
        roundRect.set(bounds)

        // The outline drawable is loaded lazily in the configured shape, and a tint requested
        // before it existed is applied now from emptyDrawableTintColor.
        if (emptyDrawable == null) {
            emptyDrawable =
                AppCompatResources.getDrawable(
                    context,
                    if (ConfigManager.isCircleWorkType) {
                        DrawableRes.cell_border_transparent_worktype_circle
                    } else {
                        DrawableRes.cell_border_transparent_worktype_round_2dp
                    }
                )
            emptyDrawableTintColor?.let {
                setEmptyDrawableTint(it)
            }
        }

        // Pure white or #fffffe counts as empty, so the outline drawable is drawn instead of a
        // fill.
        if (backgroundPaint.color == Color.WHITE || backgroundPaint.color == Color.parseColor("#fffffe")) {
            emptyDrawable?.bounds = bounds
            emptyDrawable?.draw(canvas)
        } else {
            if (ConfigManager.isCircleWorkType) {
                // One character gets a single circle centred in the view. Longer labels get a pill
                // made of two end circles of radius minimumSize/2 joined by a rectangle. With
                // minimumSize 40 and width 92, the circles sit at x 20 and 72 and the rectangle
                // spans 20 to 72.
                if (workTypeText.length <= 1) {
                    canvas.drawCircle(width * 0.5f, minimumSize * 0.5f, minimumSize * 0.5f, backgroundPaint)
                } else {
                    canvas.drawCircle(minimumSize * 0.5f, minimumSize * 0.5f, minimumSize * 0.5f, backgroundPaint)
                    canvas.drawCircle(
                        width.toFloat() - minimumSize * 0.5f,
                        minimumSize * 0.5f,
                        minimumSize * 0.5f,
                        backgroundPaint
                    )
                    canvas.drawRect(
                        minimumSize * 0.5f,
                        0f,
                        width.toFloat() - minimumSize * 0.5f,
                        minimumSize.toFloat(),
                        backgroundPaint
                    )
                }
            } else {
                // The corner radius is 10% of the view height, for example 4px on a 40px badge.
                canvas.drawRoundRect(
                    roundRect,
                    height * 0.1f,
                    height * 0.1f,
                    backgroundPaint
                )
            }
        }

        val tp = textPaint
        if (workTypeText.contains("\n")) {
            val stringArray = workTypeText.split("\n")
            var count = stringArray.size
            if (count <= 2) count = 2
            var n = 0

            stringArray.forEach { text ->
                //값 찾기. 줄이 늘어나면 수정해야함.
                var y =
                    (minimumSize / 2).toFloat() - (tp.descent() + tp.ascent()) / 2f
                // With two lines, they sit 0.6 × textSize above and below centre. With three, the
                // first and last are 1.2 × textSize away and the middle stays on centre. At
                // textSize 20 the offsets are ±12 or ±24.
                if (count <= 2) {
                    when (n) {
                        0 -> y -= tp.textSize / 2f + tp.textSize * 0.1f
                        1 -> y += tp.textSize / 2f + tp.textSize * 0.1f
                    }
                } else {
                    when (n) {
                        0 -> y -= (tp.textSize / 2f + tp.textSize * 0.1f) * 2f
                        2 -> y += (tp.textSize / 2f + tp.textSize * 0.1f) * 2f
                    }
                }
                Log.d("123123", "$n $y")
                canvas.drawText(
                    text,
                    (width / 2).toFloat(),
                    y,
                    tp
                )
                n++
            }
        } else {
            canvas.drawText(
                workTypeText,
                (width / 2).toFloat(),
                (minimumSize / 2).toFloat() - (tp.descent() + tp.ascent()) / 2f,
                tp
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width depends only on the wrapped length: 0–1 characters give a square, 2 give 1.5×, 3
        // give 1.8× and longer labels 2.3× minimumSize. The parent's measure specs are not
        // consulted. With minimumSize 40, a 4-character label measures 92×40.
        val wth: Int = when (workTypeText.length) {
            0, 1 -> {
                minimumSize
            }
            2 -> {
                (minimumSize * 1.5f).toInt()
            }
            3 -> {
                (minimumSize * 1.8f).toInt()
            }
            else -> {
                (minimumSize * 2.3f).toInt()
            }
        }

        width = wth
        setMeasuredDimension(wth, minimumSize)
    }

    fun getWorkTypeText(): String {
        return workTypeText
    }

    // 긴 텍스트는 5번째, 15번째 위치에서 줄바꿈
    fun setWorkTypeText(text: String) {
        // Wraps the same way as construction; requestLayout lets onMeasure resize the badge for
        // the new length.
        workTypeText = text
        val stringBuilder = StringBuilder(text)
        if (workTypeText.length > 5) {
            stringBuilder.insert(5, '\n')
        }
        if (workTypeText.length > 14) {
            stringBuilder.insert(15, '\n')
        }
        workTypeText = stringBuilder.toString()
        updateTextSize()
        requestLayout()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // Keeps the custom paint in step with the TextView colour, since onDraw draws text only
        // through textPaint.
        textPaint.color = currentTextColor
        invalidate()
    }

    fun setEmptyDrawable(drawableRes: Int) {
        // The stored emptyDrawableTintColor is applied to a drawable only by setEmptyDrawableTint
        // or by the lazy load in onDraw.
        emptyDrawable = AppCompatResources.getDrawable(context, drawableRes)
    }

    /**
     * The colour is remembered so a drawable loaded later in onDraw gets the same tint. API 29+
     * uses BlendModeColorFilter and older versions the PorterDuff overload; both use SRC_ATOP, so
     * the colour replaces the drawable's opaque pixels.
     */
    fun setEmptyDrawableTint(@ColorInt color: Int) {
        emptyDrawableTintColor = color
        if (Build.VERSION.SDK_INT >= 29) {
            emptyDrawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            emptyDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    // 0: 기본 크기, 1·2: 글자 수에 따라 글자 크기를 줄임
    fun setEnableElasticSize(elasticSize: Int) {
        this.elasticSizeMode = elasticSize
        updateTextSize()
    }

    private fun updateTextSize() {
        // Lengths include inserted newlines: "ABCDEFG" wraps to 8 characters, so both mode 1 and
        // mode 2 give 0.6 × baseTextSize. An empty label falls to the else branch at 0.4, and mode
        // values other than 0–2 leave the size as it is.
        when (elasticSizeMode) {
            1 -> {
                when (workTypeText.length) {
                    1 -> {
                        textPaint.textSize = baseTextSize
                    }
                    2 -> {
                        textPaint.textSize = baseTextSize * 0.8f
                    }
                    3 -> {
                        textPaint.textSize = baseTextSize * 0.7f
                    }
                    4 -> {
                        textPaint.textSize = baseTextSize * 0.7f
                    }
                    in 5..11 -> {
                        textPaint.textSize = baseTextSize * 0.6f
                    }
                    in 11..14 -> {
                        textPaint.textSize = baseTextSize * 0.5f
                    }
                    else -> {
                        textPaint.textSize = baseTextSize * 0.4f
                    }
                }
            }
            2 -> {
                when (workTypeText.length) {
                    1, 2, 3, 4 -> {
                        textPaint.textSize = baseTextSize
                    }
                    5 -> {
                        textPaint.textSize = baseTextSize * 0.8f
                    }
                    in 5..11 -> {
                        textPaint.textSize = baseTextSize * 0.6f
                    }
                    in 11..14 -> {
                        textPaint.textSize = baseTextSize * 0.5f
                    }
                    else -> {
                        textPaint.textSize = baseTextSize * 0.4f
                    }
                }
            }
            0 -> {
                textPaint.textSize = baseTextSize
            }
        }
    }

    /**
     * Overridden so the colour goes into backgroundPaint instead of a View background; white here
     * selects the outline drawable on the next draw.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }
}
