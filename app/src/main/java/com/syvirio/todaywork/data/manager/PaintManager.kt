/*
 * Holds one shared set of Paint, TextPaint and Typeface objects that calendar drawing code reads
 * for colors, stroke widths and text sizes. Property initializers and the init block run once, on
 * first access to the object, to fix colors and convert dp and sp values to pixels. Three getters
 * restyle a shared paint from current settings or theme before returning it, and two load icon
 * drawables tinted with a color the caller supplies. Each paint is a single mutable instance, so a
 * change made by one caller is seen by every other user.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint

import androidx.core.content.ContextCompat as DrawableLoader

import ib.ColorResolverHolder
import ib.ThemeUtil

import com.syvirio.todaywork.R.color as ColorIds
import com.syvirio.todaywork.R.drawable as DrawableIds

object PaintManager {
    val backgroundPaint = Paint()
    val dayTextPaint = TextPaint()

    val borderPaint = Paint()
    val cursorPaint = Paint()
    val workTypePaint = Paint()
    val workTypeTextPaint = TextPaint()
    val blurPaint = Paint()
    val dotPaint = Paint()
    val holidayPaint = Paint()
    val holidayTextPaint = TextPaint()
    val otPaint = Paint()
    val otTextPaint = TextPaint()
    val vacationBackgroundPaint = Paint()
    val vacationPaint = Paint()
    val vacationTextPaint = Paint()
    val todayPaint = Paint()
    val todayLinePaint = Paint()
    val calendarPaint = Paint()
    val paydayPaint = Paint()
    val scheduleTextPaint = TextPaint()
    val scheduleBackgroundPaint = Paint()
    /**
     * This uses scaledDensity, so it follows the user's font scale; at scaledDensity 3.0 it is
     * 24.9 px. It must stay declared above the init block, because initializers run in textual
     * order and the init block reads it.
     */
    private val smallTextSize = 8.3f * Resources.getSystem().displayMetrics.scaledDensity

    //coWork
    val coWorkBackgroundPaint = Paint()
    val coWorkDayTextPaint = Paint()
    private val coWorkDividerPaint = Paint()
    val coWorkGroupTextPaint = Paint()
    val coWorkTodayLinePaint = Paint()

    /**
     * This has the same value as the holiday text color set in init, which parses its own literal
     * instead of reusing this field.
     */
    val SUNDAY_RED = Color.parseColor("#d63939")
    val SATURDAY_BLUE = Color.parseColor("#4378c8")

    val regularFont: Typeface =  Typeface.create("sans-serif", Typeface.NORMAL)
    val mediumFont: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    val boldFont: Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    /**
     * Bitmap filtering and dithering smooth sticker images when they are scaled.
     */
    val stickerPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    /**
     * Sizes here use Resources.getSystem() metrics and are read only once, so a later density or
     * font-scale change does not resize these paints.
     */
    init {

        backgroundPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        borderPaint.apply {
            color = Color.parseColor("#f0f0f0")
            // At density 3.0 this gives a 3 px line, and the cursor below becomes 18 px.
            strokeWidth = 1f * Resources.getSystem().displayMetrics.density
        }

        cursorPaint.apply {
            color = Color.parseColor("#0078ff")
            strokeWidth = 6f * Resources.getSystem().displayMetrics.density
        }

        dayTextPaint.apply {
            color = Color.parseColor("#5a5a5a")
            textSize = 10f * Resources.getSystem().displayMetrics.scaledDensity
            isAntiAlias = true
        }

        workTypePaint.apply {
            color = Color.parseColor("#ffea00")
            isAntiAlias = true
        }

        workTypeTextPaint.apply {
            color = Color.parseColor("#3c3c3c")
            isAntiAlias = true
            isFakeBoldText = true
        }

        blurPaint.apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#fafafa")
            // 204 of 255 is about 80% opacity. It is set after color because assigning color also
            // replaces the alpha with the parsed value, which is fully opaque here.
            alpha = 204
        }

        dotPaint.apply {
            color = Color.RED
            isAntiAlias = true
        }

        holidayPaint.apply {
            color = Color.parseColor("#ffcdcd")
        }

        holidayTextPaint.apply {
            color = Color.parseColor("#d63939")
            textSize = smallTextSize
            isAntiAlias = true
            // With RIGHT alignment, the x passed to drawText marks where the text ends rather than
            // where it starts.
            textAlign = Paint.Align.RIGHT
        }

        otPaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#3c3c3c")
        }

        otTextPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            textSize = 7.5f * Resources.getSystem().displayMetrics.scaledDensity
        }

        vacationBackgroundPaint.apply {
            color = Color.parseColor("#fff5f5")
        }

        vacationPaint.apply {
            color = Color.parseColor("#f05a6e")
            isAntiAlias = true
        }

        vacationTextPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            isFakeBoldText = true
            textSize = 13.3f * Resources.getSystem().displayMetrics.scaledDensity
        }

        todayPaint.apply {
            color = Color.parseColor("#e5f1ff")
        }

        todayLinePaint.apply {
            color = Color.parseColor("#0078ff")
            strokeWidth = 3f * Resources.getSystem().displayMetrics.density
        }

        scheduleTextPaint.apply {
            color = Color.parseColor("#646464")
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            textSize = smallTextSize
        }

        paydayPaint.apply {
            color = Color.parseColor("#c9f293")
        }

        //coWork
        coWorkBackgroundPaint.apply {
            color = Color.parseColor("#f0f0f0")
        }

        coWorkDayTextPaint.apply {
            textSize = 10.7f * Resources.getSystem().displayMetrics.scaledDensity
            color = Color.parseColor("#3c3c3c")
            isAntiAlias = true
        }

        coWorkGroupTextPaint.apply {
            textSize = 10f * Resources.getSystem().displayMetrics.scaledDensity
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        coWorkTodayLinePaint.apply {
            color = Color.parseColor("#0078ff")
            strokeWidth = 1.5f * Resources.getSystem().displayMetrics.density
        }

    }

    /**
     * Returns the one shared divider paint after overwriting its width and color, so a reference
     * obtained earlier changes with each call. The width is used as raw pixels and is not
     * converted from dp.
     */
    fun getCoWorkDividerPaint(resources: Resources, strokeWidth: Int): Paint {
        return coWorkDividerPaint.apply {
            this.strokeWidth = strokeWidth.toFloat()
            // The thick color is used only when both flags are true. A hidden divider line and a
            // thin setting both pick the thin color.
            color = if (ConfigManager.isVisibleDividerLine && ConfigManager.isDividerThick) {
                ColorResolverHolder.getColor(resources, ColorIds.calendar_divider_thick_horizontal)
            } else {
                ColorResolverHolder.getColor(resources, ColorIds.calendar_divider_thin_horizontal)
            }
        }
    }

    /**
     * Returns null when the resource cannot be loaded, and then no tint is applied. SRC_ATOP
     * paints the tint only over the icon's opaque pixels, so the icon keeps its shape. API 29 and
     * above uses BlendModeColorFilter, and older versions use the PorterDuff overload.
     */
    fun getMemoLinkDrawable(context: Context, tint: Int): Drawable? {
        return DrawableLoader.getDrawable(context, DrawableIds.ic_link)?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(tint, BlendMode.SRC_ATOP)
            } else {
                setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Uses the same loading and tinting path as getMemoLinkDrawable, for the photo icon.
     */
    fun getPhotoDrawable(context: Context, tint: Int): Drawable? {
        return DrawableLoader.getDrawable(context, DrawableIds.ic_photo)?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(tint, BlendMode.SRC_ATOP)
            } else {
                setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Recomputes the color from the passed configuration on every call, so the shared paint
     * switches between light and dark text. The text size and bold typeface stay as set in init.
     */
    fun getCoWorkGroupTextPaint(resources: Resources): Paint {
        return coWorkGroupTextPaint.apply {
            color = if (ThemeUtil.isDarkMode(resources.configuration)) Color.parseColor("#c8c8c8") else Color.parseColor("#505050")
        }
    }

}
