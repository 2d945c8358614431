/*
 * Draws one day cell of a month calendar onto a Canvas. The layers are, in order: background and
 * lock, today or payday fills; a header with holiday, payday, week-number or lunar text; the day
 * number; overtime pills and a delay arrow; dividers; the work-type badge with half strips and a
 * red dot; memo rows; a sticker; a cursor border; and a dimming overlay. Callers set the public
 * fields and call setDay before drawing, and onDraw then paints later layers over earlier ones.
 * Every helper draws with shared PaintManager paints and the view's scratch rectangles, so each
 * step sets color, alpha, flags and stroke before use. dayViewHeight repeats onDraw's vertical
 * layout to report the height the content needs.
 */
package com.syvirio.todaywork.calendar

import org.joda.time.DateTime as LocalDateTimeValue
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.graphics.toColorInt
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.realm.WorkType
import androidx.core.content.ContextCompat as DrawableProvider
import ib.ColorResolverHolder
import util.DimenUtil
import ib.ThemeUtil
import androidx.core.content.res.ResourcesCompat as FontProvider
import com.syvirio.todaywork.R.array as ArrayRes
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.dimen as DimenRes
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.font as FontRes
import com.syvirio.todaywork.R.string as StringRes
import yi.withAlpha
import za.CalendarDay2
import za.DayState
import za.OtEvent
import za.ScheduleItem
import java.util.Calendar

/**
 * Apart from the arrow drawable and three scratch rectangles, all paints come from PaintManager
 * and are reached statically, so every cell uses the same paint objects. Any color, alpha, flag or
 * stroke one step or cell leaves on a paint carries into the next unless it is set again.
 */
class CalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val STICKER_WIDTH = 37
        /**
         * STICKER_HEIGHT is the getToPx height of the sticker box in onDraw; that box's width is
         * fixed at 18 units either side of the cell center.
         */
        const val STICKER_HEIGHT = 32

        // 모든 날짜 셀이 같은 너비를 쓰도록 처음 계산한 너비를 공유한다
        private var cachedWorkTypeWidth = 0
    }


    /**
     * Tinted once in init and drawn only when isDelay is set; because the lookup is nullable, a
     * missing drawable just skips the arrow.
     */
    private val arrowDrawable = DrawableProvider.getDrawable(context, DrawableRes.ic_double_arrow)



    /**
     * payDay == 1 gives the full-cell payday fill and the payDayName header text; any positive
     * value also draws the colored top label bar.
     */
    var payDay = 0
    var payDayName = ""
    var isShowMemo = true
    /**
     * When true, drawWorkType never draws the red overlap dot.
     */
    var isPatternEmpty = false
    /**
     * drawLeft and drawRight choose which half of the cell gets a translucent strip in the
     * work-type color behind the badge.
     */
    var drawLeft = false
    var drawRight = false

    /**
     * Top-row cells get a top divider twice as thick; bottom-row cells get an extra inner line
     * when thick dividers are on.
     */
    var isTopDay = false
    var isBottomDay = false
    /**
     * Scaled into the sticker box near the bottom edge; a non-null value also adds getToPx(41) to
     * dayViewHeight.
     */
    var stickerImage: Bitmap? = null


    /**
     * Each entry draws one row, getToPx(14) high, below the badge, and the list size feeds
     * dayViewHeight.
     */
    var scheduleData = ArrayList<ScheduleItem>()

    /**
     * day and date are set together by setDay. Until then date holds the current time and day is
     * null, so the week-number check on day?.calendar never matches.
     */
    private var day: CalendarDay2? = null
    private var date = LocalDateTimeValue()
    /**
     * PreviousMonth and NextMonth make drawDayNumber turn showBlur on, which dims the whole cell.
     */
    private var dayState = DayState.ThisMonth
    /**
     * rect, tempRect and rectF are scratch space: text bounds, memo bands, icons, OT pills, the
     * badge and the dot all overwrite them in turn, so every use sets them first.
     */
    var rect = Rect()
    var tempRect = Rect()
    var rectF = RectF()
    var memoArray = ArrayList<String>()
    var workType: WorkType? = null
    /**
     * When valid, changedWorkType is drawn instead of workType; if both exist and their names
     * differ, the badge gets the red overlap dot.
     */
    var changedWorkType: WorkType? = null
    /**
     * Copied from the width in onSizeChanged and used only to keep the red dot inside the cell; it
     * stays 0 until the first size change.
     */
    private var viewWidth = 0f
    /**
     * Callers do not set this; drawDayNumber recomputes it on every draw from dayState.
     */
    private var showBlur = false
    var isToday = false
    /**
     * Cursor cells draw a four-sided todayLinePaint border and skip the normal dividers.
     */
    var isCursor = false
    /**
     * 1 gives a red day number, red header text and the holidayPaint top bar; 2 gives themed
     * header text without a bar; 0 leaves the header to payday, week-number or lunar text.
     */
    var holidayState: Int = 0
    var holidayName: String = ""


    // 음력날짜
    var lunarDay: String? = null

    /**
     * When true, otArray must hold at least one entry because onDraw reads otArray[0] directly;
     * only the first two entries are drawn.
     */
    var isOt = false
    var otColor:Int = 0
    var otArray = ArrayList<OtEvent>()
    var isDelay = false

    var isOriginPattern = true

    // 잠금 모드
    var isLockMode = false
    /**
     * isLockSelectedDay together with isLockMode swaps the dividers for the todayLinePaint border.
     * isLockRangeDay or isLockDay chooses the lock fills, isSelectLockDay fills selected days
     * outside a lock, and isOtherLockDay switches to the overlap or lock-day color.
     */
    var isLockSelectedDay = false
    var isLockRangeDay = false
    var isLockDay = false
    var isSelectLockDay = false
    var isOtherLockDay = false

    init {
        // Tinted once here, so onDraw only sets bounds and draws.
        arrowDrawable?.setTint("#c8c8c8".toColorInt())
    }


    /**
     * Layers go back to front, and reordering changes what covers what. The overlay must stay last
     * so it dims everything. drawDayNumber must run before it because it sets showBlur, and the
     * background steps must run before drawWorkType because the red dot reads backgroundPaint's
     * color.
     */
    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // The base fill covers the whole cell before any translucent or partial layer is drawn.
        PaintManager.backgroundPaint.color =
            ColorResolverHolder.getColor(resources, ColorRes.main_background)
        canvas.drawRect(
            0f,
            0f,
            width,
            height,
            PaintManager.backgroundPaint
        )

        //배경색 설정
        if (!isLockRangeDay && !isLockDay) {
            // Outside a locked range, the cell is filled only when isSelectLockDay is set.
            // Otherwise dp1_background is only stored on backgroundPaint, not drawn, and
            // drawWorkType later reads that stored color for the red dot's ring.
            if (isSelectLockDay) {
                if (isLockMode){
                    if (!isOtherLockDay) {
                        PaintManager.backgroundPaint.color = ColorResolverHolder.getColor(resources, ColorRes.dp1_background)
                    } else {
                        PaintManager.backgroundPaint.color =
                            ColorResolverHolder.getColor(resources, ColorRes.day_background_lock_day)
                    }
                } else {
                    PaintManager.backgroundPaint.color = "#ffe8e8".toColorInt()

                }

                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    PaintManager.backgroundPaint
                )
            } else {
                PaintManager.backgroundPaint.color =
                    ColorResolverHolder.getColor(resources, ColorRes.dp1_background)
            }
        } else {
            // Locked cells always get a fill: the overlap color when lock mode is on and another
            // lock also covers the day, otherwise the lock-day color.
            if (isLockMode && isOtherLockDay){
                PaintManager.backgroundPaint.color =
                    ColorResolverHolder.getColor(resources, ColorRes.day_background_lock_overlap)
            } else {
                PaintManager.backgroundPaint.color =
                    ColorResolverHolder.getColor(resources, ColorRes.day_background_lock_day)
            }
            canvas.drawRect(
                0f,
                0f,
                width,
                height,
                PaintManager.backgroundPaint
            )
        }
        // todayLinePaint only draws the final border, so its color is chosen here from lock mode
        // and theme.
        if (isLockMode) {
            PaintManager.todayLinePaint.color = if (ThemeUtil.isDarkMode(resources.configuration)) "#ffffff".toColorInt() else "#1e1e1e".toColorInt()
        } else {
            PaintManager.todayLinePaint.color = "#4da1ff".toColorInt()
        }


        // Set on every draw; drawWorkType reads this color back as the dot ring color on today's
        // cell.
        PaintManager.todayPaint.color = (if (ThemeUtil.isDarkMode(resources.configuration)) "#0a2846" else "#e5f1ff").toColorInt()
        // Today's fill wins over the payday fill, so a payday that is also today only gets the
        // today color here.
        if (isToday) {
            canvas.drawRect(
                0f,
                0f,
                width,
                height,
                PaintManager.todayPaint
            )
        } else if (payDay == 1) {
            // The pay bottom color stays on backgroundPaint afterwards, but drawWorkType uses its
            // own payday ring color instead of reading this.
            PaintManager.backgroundPaint.color = ConfigManager.getPayBottomColor(resources)
            canvas.drawRect(
                0f,
                0f,
                width,
                height,
                PaintManager.backgroundPaint
            )
        }

        // The branches are checked in order: a state-1 holiday beats payday, and payday beats
        // state 2. The last branch applies only with no holiday, payday or lunar text, and then
        // the header shows either a week number, which sets its own color, or nothing.
        PaintManager.holidayTextPaint.color = when {
            holidayState == 1 -> PaintManager.SUNDAY_RED
            payDay == 1 -> (if (ThemeUtil.isDarkMode(resources.configuration)) "#ffffff" else "#646464").toColorInt()
            holidayState == 2 -> (if (ThemeUtil.isDarkMode(resources.configuration)) "#ffffff" else "#646464").toColorInt()
            lunarDay != null -> ColorResolverHolder.getColor(resources, ColorRes.calendar_day)
            else -> PaintManager.SUNDAY_RED
        }


        if (holidayState > 0 || payDay > 0) {
            // The bar height comes from ConfigManager.getDayTopLabelHeight. State-1 holidays use
            // holidayPaint, whose color is not set in this view, and paydays use paydayPaint with
            // the pay top color; state-2 holidays get header text but no bar.
            if (holidayState == 1 || payDay > 0) {
                PaintManager.paydayPaint.color = ConfigManager.getPayTopColor(resources)
                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    ConfigManager.getDayTopLabelHeight().toFloat(),
                    if (holidayState == 1) {
                        PaintManager.holidayPaint
                    } else {
                        PaintManager.paydayPaint
                    }
                )
            }
            // The header must leave room for the day number on the left. maxWidth is the number's
            // width plus two getToPx(6) paddings, so with a 100-wide cell and a 14-wide number the
            // header may use 100 − 26 = 74.
            val dayText = date.dayOfMonth.toString()
            PaintManager.dayTextPaint.getTextBounds(dayText, 0, dayText.length, tempRect)
            val topHeaderPadding = DimenUtil.getToPx(6f) + tempRect.width()
            val maxWidth = DimenUtil.getToPx(6f) + topHeaderPadding

            // A holiday name beats the payday name; when only payDay > 1 is set, the text is empty
            // and just the bar shows.
            var headerText = when {
                holidayState > 0 -> holidayName
                payDay == 1 -> payDayName
                else -> ""
            }
            PaintManager.holidayTextPaint.getTextBounds(
                headerText,
                0,
                headerText.length,
                tempRect
            )
            // The baseline centers the measured text in a strip half of getToPxF(13) high: add
            // half the text height, subtract tempRect.bottom for the descent, then move down a
            // further getToPx(1).
            val topHeaderPaddingTop = DimenUtil.getToPxF(13) / 2f
            var y = (topHeaderPaddingTop + tempRect.height() / 2f - tempRect.bottom) + DimenUtil.getToPx(
                1f
            )

            // 공간에 맞을 때까지 한 글자씩 줄이고 말줄임표를 붙인다
            var breakText = false
            // Each pass drops one character and measures the candidate with "." appended, so the
            // loop stops at the longest prefix that fits with the dot; a too-wide "Independence"
            // might become "Indepen.". If every character is removed, substring(0, -1) throws, the
            // catch still sets breakText, and the header ends up as ".".
            try {
                while (tempRect.width() > width - maxWidth) {
                    headerText = headerText.substring(0, headerText.length - 1)
                    PaintManager.holidayTextPaint.getTextBounds(
                        "$headerText.",
                        0,
                        "$headerText.".length,
                        tempRect
                    )
                    breakText = true
                }
            } catch (e: StringIndexOutOfBoundsException) {
                breakText = true
                e.printStackTrace()
            }
            // The dot is added only after truncation, so the drawn text matches what was measured.
            if (breakText) headerText = "$headerText."

            // Text is anchored getToPx(3) in from the right edge; where it sits relative to that x
            // depends on holidayTextPaint's alignment.
            val dayNumLeftPadding = width.toFloat() - DimenUtil.getToPx(3)
            // Larger day sizes push the header down by 2 or 4 units; any other daySize value
            // leaves it unchanged.
            when (ConfigManager.daySize) {
                0 -> {}
                1 -> y += DimenUtil.getToPx(2)
                2 -> y += DimenUtil.getToPx(4)
            }
            canvas.drawText(headerText, dayNumLeftPadding, y, PaintManager.holidayTextPaint)
        } else {
            // With no holiday or payday, the header shows the week number on the configured first
            // day of the week, Sunday or Thursday; this needs day from setDay.
            if ((ConfigManager.weekOfYearType == ConfigManager.WEEK_OF_YEAR_SUN && day?.calendar?.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) ||
                (ConfigManager.weekOfYearType == ConfigManager.WEEK_OF_YEAR_THU && day?.calendar?.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            ) {
                // Thursday mode uses Joda's ISO week of weekyear. Sunday mode counts seven-day
                // blocks from January 1: dayOfYear 15 gives 15 / 7 + 1 = 3, and dayOfYear 7 gives
                // 2.
                val weekNumber = if (ConfigManager.weekOfYearType == ConfigManager.WEEK_OF_YEAR_THU) date.weekOfWeekyear else (date.dayOfYear / 7) + 1
                val weekNumText = resources.getString(StringRes.arg_week_num, weekNumber)
                PaintManager.holidayTextPaint.color = ColorResolverHolder.getColor(resources, ColorRes.calendar_day)
                PaintManager.holidayTextPaint.getTextBounds(weekNumText, 0, weekNumText.length, tempRect)
                val topHeaderPaddingTop = DimenUtil.getToPxF(13) / 2f
                var y = (topHeaderPaddingTop + tempRect.height() / 2f - tempRect.bottom)
                val dayNumLeftPadding = width.toFloat() - DimenUtil.getToPx(3)
                when (ConfigManager.daySize) {
                    0 -> {}
                    1 -> y += DimenUtil.getToPx(2)
                    2 -> y += DimenUtil.getToPx(4)
                }
                canvas.drawText(weekNumText, dayNumLeftPadding, y, PaintManager.holidayTextPaint)
            } else if (lunarDay != null && ConfigManager.lunarPosition == ConfigManager.LUNAR_TOP) {
                PaintManager.holidayTextPaint.getTextBounds(lunarDay ?: "", 0, lunarDay?.length ?: 0, tempRect)
                val topHeaderPaddingTop = DimenUtil.getToPxF(13) / 2f
                val y = (topHeaderPaddingTop + tempRect.height() / 2f - tempRect.bottom)
                val dayNumLeftPadding = width.toFloat() - DimenUtil.getToPx(3)
                canvas.drawText(lunarDay ?: "", dayNumLeftPadding, y, PaintManager.holidayTextPaint)
            }
        }

        // Besides drawing the number, this sets showBlur for the overlay at the end of onDraw.
        drawDayNumber(canvas)

        //  OT 그리기
        if (ConfigManager.isVisibleOt) {
            if (isOt) {
                val firstEvent = otArray[0]
                val secondEvent = otArray.getOrNull(1)
                drawOtEvents(canvas, firstEvent, secondEvent)
            }
        }

        // 지연일이면 화살표 그리기
        if (isDelay) {
            // The arrow box is getToPx(16.3) wide, centered on the cell's middle, and runs from 28
            // to 44.3 vertically, so it is also 16.3 tall.
            val dayWidth = (this.width / 2).toFloat()
            val size = DimenUtil.getToPx(16.3f)
            arrowDrawable?.setBounds(
                (dayWidth - size / 2).toInt(),
                DimenUtil.getToPx(28f).toInt(),
                (dayWidth + size / 2).toInt(),
                DimenUtil.getToPx(44.3f).toInt()
            )
            arrowDrawable?.draw(canvas)
        }

        // Cursor cells and the selected lock day skip the dividers, because the four-sided
        // todayLinePaint border is drawn over them near the end.
        if (!isCursor && (!isLockSelectedDay || !isLockMode)) {
            if (ConfigManager.isVisibleDividerLine) {
                // The left and right edges use the vertical divider color, and the bottom edge the
                // horizontal one.
                PaintManager.borderPaint.color = if (ConfigManager.isDividerThick) { // 날짜 구분선 색
                    ColorResolverHolder.getColor(resources, ColorRes.calendar_divider_thick_vertical)
                } else {
                    ColorResolverHolder.getColor(resources, ColorRes.calendar_divider_thin_vertical)
                }
                canvas.drawLine(0f, 0f, 0f, height, PaintManager.borderPaint)
                canvas.drawLine(width, height, width, 0f, PaintManager.borderPaint)

                PaintManager.borderPaint.color = if (ConfigManager.isDividerThick) {
                    ColorResolverHolder.getColor(resources, ColorRes.calendar_divider_thick_horizontal)
                } else {
                    ColorResolverHolder.getColor(resources, ColorRes.calendar_divider_thin_horizontal)
                }
                canvas.drawLine(width, height, 0f, height, PaintManager.borderPaint)

                // Stroke widths are device density times 1, or times 2 for the top line of top-row
                // cells.
                PaintManager.borderPaint.strokeWidth =
                    Resources.getSystem().displayMetrics.density * if (isTopDay) 2f else 1f
                canvas.drawLine(
                    0f,
                    0f,
                    width,
                    0f,
                    PaintManager.borderPaint
                )
                // With thick dividers, bottom-row cells get an inner line getToPx(2) above the
                // bottom edge.
                if (isBottomDay && ConfigManager.isDividerThick) {
                    PaintManager.borderPaint.strokeWidth =
                        Resources.getSystem().displayMetrics.density * 1
                    canvas.drawLine(0f, height - DimenUtil.getToPx(2), width, height - DimenUtil.getToPx(2), PaintManager.borderPaint)
                }

                // Restores the 1x stroke on the shared paint; the first three lines of the next
                // cell are drawn with whatever stroke is left here.
                PaintManager.borderPaint.strokeWidth =
                    Resources.getSystem().displayMetrics.density * 1
            }
        }

        // A valid changedWorkType replaces workType for drawing, and the half strips are skipped
        // when the shape color string is exactly "#ffffff". The overlap flag, which asks for the
        // red dot, is true only when both types exist with different names, so workType alone
        // always passes false.
        if (changedWorkType != null && changedWorkType?.isValid == true)  {
            if (changedWorkType?.shape_color != "#ffffff") {
                if (drawLeft) {
                    drawLeftHalfWorkType(canvas, changedWorkType)
                }
                if (drawRight) {
                    drawRightHalfWorkType(canvas, changedWorkType)
                }
            }
            var overlapWorkType = workType?.name != changedWorkType?.name && workType != null && changedWorkType != null
            drawWorkType(canvas, changedWorkType, overlapWorkType)
        } else if (workType != null && workType?.isValid == true){
            if ( workType?.shape_color != "#ffffff") {
                if (drawLeft) {
                    drawLeftHalfWorkType(canvas, workType)
                }
                if (drawRight) {
                    drawRightHalfWorkType(canvas, workType)
                }
            }
            drawWorkType(canvas, workType, false)
        }


        if (isShowMemo) {
            // 근무타입이 12 높이 먹는다. 일이 위치는 이 기준 + 5 + num
            val currentTop = workTypeTop.toInt() + DimenUtil.getToPx(12)
            val workTypeBottom = currentTop + workTypeHeight
                for (index in 0 until scheduleData.size) {
                    val item = scheduleData.getOrNull(index)
                    item?.let {
                        val side = 2
                        val yTop = DimenUtil.getToPx(5) + workTypeBottom + DimenUtil.getToPx(14) * index
                        // Row tops are rounded down to an even pixel and bottoms moved by the same
                        // amount. Where getToPx returns its argument, yTop 75 gives rectYTop 74
                        // and rectYBottom 75 + 14 − 2 − 1 = 86, leaving a 2-unit gap before the
                        // next row.
                        val yTopOdd = yTop % 2
                        val rectYTop = yTop - yTopOdd
                        val rectYBottom = DimenUtil.getToPx(5) + workTypeBottom +
                            DimenUtil.getToPx(14) * (index + 1) - DimenUtil.getToPx(side) - yTopOdd
                        var title = it.content

                        // Empty type-2 items show the memo_empty string instead.
                        if (it.type == 2 && title.isEmpty()) {
                            title = context.getString(StringRes.memo_empty)
                        }

                        // Strike-through is cleared on every row, because the shared paint may
                        // still carry it from a finished item drawn earlier.
                        PaintManager.scheduleTextPaint.flags =
                            PaintManager.scheduleTextPaint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        // Type 0 takes both colors straight from the item. Types 1 and 2 align by
                        // the memo gravity setting. Type-1 text starts white but is replaced by
                        // main_textColor when a band is drawn, and type 2 uses the item's text
                        // color.
                        if (it.type == 0) {
                            PaintManager.scheduleBackgroundPaint.color = it.shapeColor
                            PaintManager.scheduleTextPaint.color = it.textColor
                        } else if (it.type == 1 || it.type == 2) {
                            PaintManager.scheduleTextPaint.textAlign =
                                if (ConfigManager.memoGravity == Gravity.START) {
                                    Paint.Align.LEFT
                                } else {
                                    Paint.Align.CENTER
                                }
                            PaintManager.scheduleBackgroundPaint.color = it.shapeColor
                            PaintManager.scheduleTextPaint.color = if (it.type == 1) {
                                Color.WHITE
                            } else {
                                it.textColor
                            }
                            // Alpha is set after the color because assigning a color also replaces
                            // alpha. Finished items with real content are drawn at 127 of 255 and
                            // struck through; the rest are forced back to 255.
                            if (it.isDo && it.content != " ") {
                                PaintManager.scheduleTextPaint.alpha = 127
                                PaintManager.scheduleTextPaint.flags =
                                    PaintManager.scheduleTextPaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                PaintManager.scheduleTextPaint.alpha = 255
                            }
                        }
                        // A type-0 row is a band inset getToPxI(1.7) on both sides with "title
                        // content" centered at a fixed 8.3 sp. The paint's previous text size is
                        // restored afterwards because the paint is shared.
                        if (it.type == 0) {
                            rect.set(DimenUtil.getToPxI(1.7f), rectYTop, this.width - DimenUtil.getToPxI(1.7f), rectYBottom)
                            canvas.drawRect(rect, PaintManager.scheduleBackgroundPaint)
                            val textSize = PaintManager.scheduleTextPaint.textSize
                            PaintManager.scheduleTextPaint.textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                8.3f,
                                Resources.getSystem().displayMetrics
                            )
                            PaintManager.scheduleTextPaint.getTextBounds(title, 0, title.length, tempRect)
                            val startX = width / 2f
                            val descent = PaintManager.scheduleTextPaint.descent()
                            // The vertical center of the band, minus the average of ascent
                            // (negative) and descent, gives a baseline that centers the text.
                            val startY = (rect.height() / 2).toFloat() -
                                (PaintManager.scheduleTextPaint.ascent() + descent) / 2 + rect.top
                            // The title is shortened on the item itself to three characters plus
                            // ".", so "Meeting" becomes "Mee."; since that is four characters,
                            // later draws shorten it to the same text again.
                            if (it.title.length >= 4) {
                                it.title = it.title.substring(0, 3) + "."
                            }
                            // Center alignment stays on the shared paint until a later type-1 or
                            // type-2 row sets it again.
                            PaintManager.scheduleTextPaint.textAlign = Paint.Align.CENTER
                            canvas.drawText(
                                "${it.title} ${it.content}",
                                startX,
                                startY,
                                PaintManager.scheduleTextPaint
                            )
                            PaintManager.scheduleTextPaint.textSize = textSize
                        } else {

                            // xOffset marks where text may start; each icon drawn takes
                            // getToPxI(10) and moves it right.
                            var xOffset = DimenUtil.getToPxI(2f)
                            // Non-range items with shape color 0 get no band, only an optional
                            // photo icon. The others get a full-width band: type 2 fills with its
                            // shape color, with range text recolored by getEventTextColor from
                            // that background, and type 1 uses withAlpha(38) of its shape color
                            // with main_textColor text.
                            if (!it.isRange && it.shapeColor == 0) {
                                if (it.isImage) {
                                    val centerY = rectYTop + (rectYBottom - rectYTop) / 2
                                    val imagePaintSize = DimenUtil.getToPxI(10f)
                                    val halfPaintSize = DimenUtil.getToPxI(5f)
                                    rect.set(
                                        xOffset,
                                        (centerY - halfPaintSize),
                                        (imagePaintSize + xOffset),
                                        (centerY + halfPaintSize)
                                    )
                                    xOffset += DimenUtil.getToPxI(10f)
                                    val drawable = PaintManager.getPhotoDrawable(
                                        context,
                                        PaintManager.scheduleTextPaint.color
                                    )
                                    drawable?.bounds = rect
                                    drawable?.draw(canvas)
                                }
                            } else {
                                rect.set(0, rectYTop, this.width, rectYBottom)
                                if (it.type == 2) {
                                    if (it.isRange) {
                                        PaintManager.scheduleTextPaint.color =
                                            ColorResolverHolder.getEventTextColor(PaintManager.scheduleBackgroundPaint.color)
                                    }
                                    canvas.drawRect(rect, PaintManager.scheduleBackgroundPaint)
                                } else {
                                    PaintManager.scheduleBackgroundPaint.color =
                                        it.shapeColor.withAlpha(38)
                                    PaintManager.scheduleTextPaint.color =
                                        ColorResolverHolder.getColor(resources, ColorRes.main_textColor)
                                    canvas.drawRect(rect, PaintManager.scheduleBackgroundPaint)
                                }

                                // Link and image icons are skipped when content is a single space.
                                // Both are getToPxI(10) squares centered on the row, link first,
                                // then image.
                                if (it.isLink && it.content != " ") {
                                    val centerY = rectYTop + (rectYBottom - rectYTop) / 2
                                    val linkPaintSize = DimenUtil.getToPxI(10f)
                                    val halfPaintSize = DimenUtil.getToPxI(5f)
                                    rect.set(
                                        xOffset,
                                        (centerY - halfPaintSize),
                                        (linkPaintSize + xOffset),
                                        (centerY + halfPaintSize)
                                    )
                                    xOffset += DimenUtil.getToPxI(10f)
                                    val drawable = PaintManager.getMemoLinkDrawable(
                                        context,
                                        if (it.isRange) {
                                            ColorResolverHolder.getEventTextColor(PaintManager.scheduleBackgroundPaint.color)
                                        } else {
                                            it.textColor
                                        }
                                    )
                                    drawable?.bounds = rect
                                    drawable?.draw(canvas)
                                }
                                if (it.isImage && it.content != " ") {
                                    val centerY = rectYTop + (rectYBottom - rectYTop) / 2
                                    val imagePaintSize = DimenUtil.getToPxI(10f)
                                    val halfPaintSize = DimenUtil.getToPxI(5f)
                                    rect.set(
                                        xOffset,
                                        (centerY - halfPaintSize),
                                        (imagePaintSize + xOffset),
                                        (centerY + halfPaintSize)
                                    )
                                    xOffset += DimenUtil.getToPxI(10f)
                                    val drawable = PaintManager.getPhotoDrawable(
                                        context,
                                        if (it.isRange) {
                                            ColorResolverHolder.getEventTextColor(PaintManager.scheduleBackgroundPaint.color)
                                        } else {
                                            it.textColor
                                        }
                                    )
                                    drawable?.bounds = rect
                                    drawable?.draw(canvas)
                                }
                            }

                            // The text box runs from xOffset to getToPxI(9.4) short of the right
                            // edge. Left-aligned text starts at the box's left edge, after any
                            // icons. Centered text uses the cell center, shifted getToPxI(12)
                            // right when the item has an image, and the baseline centers the title
                            // bounds in the box.
                            val rectCenterX = DimenUtil.getToPxI(9.4f)
                            rect.set(xOffset, rectYTop, this.width - rectCenterX, rectYBottom)
                            val rectHeight = rect.height()
                            PaintManager.scheduleTextPaint.getTextBounds(
                                title,
                                0,
                                title.length,
                                tempRect
                            )
                            var startX = when (PaintManager.scheduleTextPaint.textAlign) {
                                Paint.Align.LEFT -> {
                                    rect.left.toFloat()
                                }
                                else -> {
                                    width / 2f + if (it.isImage) DimenUtil.getToPxI(12f) else 0 // text start x when visible image
                                }
                            }

                            val startY =
                                (rectHeight / 2f + rect.top) + (tempRect.height() / 2f - tempRect.bottom)
                            // Type-1 calendar-text rows add a getToPxF(3) strip in the shape color
                            // at the left edge and shift the text right by the same amount.
                            if (it.type == 1 && it.isCalendarText) {
                                PaintManager.calendarPaint.color = it.shapeColor
                                canvas.drawRect(
                                    0f,
                                    rectYTop.toFloat(),
                                    DimenUtil.getToPxF(3),
                                    rectYBottom.toFloat(),
                                    PaintManager.calendarPaint
                                )
                                startX += DimenUtil.getToPxF(3)
                            }
                            // The typeface is picked on every row from the app-font and bold
                            // settings, and a null font result falls back to sans serif.
                            PaintManager.scheduleTextPaint.typeface = if (ConfigManager.isAppFont) {
                                if (ConfigManager.isMemoBold) {
                                    FontProvider.getFont(context, FontRes.notosans_bold) ?: Typeface.SANS_SERIF
                                } else {
                                    FontProvider.getFont(context, FontRes.notosans_medium) ?: Typeface.SANS_SERIF
                                }
                            } else Typeface.DEFAULT

                            canvas.drawText(
                                title,
                                startX,
                                startY,
                                PaintManager.scheduleTextPaint
                            )
                        }
                    }
                }
        }


        // 스티커 그리기
        stickerImage?.let {
            // The sticker box's bottom sits getToPx(6) above the cell bottom and it spans
            // STICKER_HEIGHT upward; the bitmap is scaled to fill the box.
            val bitmapDest = (height - DimenUtil.getToPx(6f)).toInt()
            val bitmapTop = bitmapDest - DimenUtil.getToPx(STICKER_HEIGHT)
            tempRect.set(
                (this.width / 2 - DimenUtil.getToPx(18)),
                bitmapTop,
                (this.width / 2 + DimenUtil.getToPx(18)),
                bitmapDest
            )
            canvas.drawBitmap(it, null, tempRect, PaintManager.stickerPaint)
        }

        // border
        if (isCursor || (isLockSelectedDay && isLockMode)) {
            // All four edges use todayLinePaint, whose color was chosen from lock mode at the top
            // of onDraw.
            canvas.drawLine(0f, 0f, 0f, height, PaintManager.todayLinePaint)
            canvas.drawLine(0f, 0f, width, 0f, PaintManager.todayLinePaint)
            canvas.drawLine(width, height, width, 0f, PaintManager.todayLinePaint)
            canvas.drawLine(width, height, 0f, height, PaintManager.todayLinePaint)
        }

        // 이전 달, 다음 달의 날짜를 회색으로.
        if (showBlur) {
            // The overlay covers every earlier layer. Alpha 204 of 255 lets the content show
            // faintly when isVisibleMonth is set, and 255 hides it completely.
            PaintManager.blurPaint.color = (if (ThemeUtil.isDarkMode(resources.configuration)) "#1e1e1e" else "#fafafa").toColorInt()
            PaintManager.blurPaint.alpha = if (ConfigManager.isVisibleMonth) 204 else 255
            canvas.drawRect(
                0f,
                0f,
                width,
                height,
                PaintManager.blurPaint
            )
        }
    }

    // 근무 타입 색을 셀의 왼쪽 절반에 칠한다
    fun drawLeftHalfWorkType(canvas: Canvas?, workType: WorkType?) {
        // Alpha is 87 when the color is in the color_black_text_background array and is not
        // #ffd600, otherwise 42. The strip height is getWorkTypeRatio() times half the width, its
        // top is 25, 29 or 33 units by daySize, and a null work type paints "#ffffff".
        PaintManager.workTypePaint.color = (workType?.shape_color ?: "#ffffff").toColorInt()
        val blackTextColors = resources.getIntArray(ArrayRes.color_black_text_background)
        PaintManager.workTypePaint.alpha =
            if (blackTextColors.contains(PaintManager.workTypePaint.color) &&
                PaintManager.workTypePaint.color != "#ffd600".toColorInt()
            ) 87 else 42
        val shapeHeight = (ConfigManager.getWorkTypeRatio() * (width * 0.5f)).toInt()
        val top = when (ConfigManager.daySize) {
            1 -> DimenUtil.getToPx(29)
            2 -> DimenUtil.getToPx(33)
            else -> DimenUtil.getToPx(25)
        }
        rect.set(0, top, width / 2, top + shapeHeight)
        canvas?.drawRect(rect, PaintManager.workTypePaint)
    }

    // 근무 타입 색을 셀의 오른쪽 절반에 칠한다
    fun drawRightHalfWorkType(canvas: Canvas?, workType: WorkType?) {
        // Same color, alpha, height and top rules as the left strip; only the horizontal span
        // differs, running from width / 2 to width.
        PaintManager.workTypePaint.color = (workType?.shape_color ?: "#ffffff").toColorInt()
        val blackTextColors = resources.getIntArray(ArrayRes.color_black_text_background)
        PaintManager.workTypePaint.alpha =
            if (blackTextColors.contains(PaintManager.workTypePaint.color) &&
                PaintManager.workTypePaint.color != "#ffd600".toColorInt()
            ) 87 else 42
        val shapeHeight = (ConfigManager.getWorkTypeRatio() * (width * 0.5f)).toInt()
        val top = when (ConfigManager.daySize) {
            1 -> DimenUtil.getToPx(29)
            2 -> DimenUtil.getToPx(33)
            else -> DimenUtil.getToPx(25)
        }
        rect.set(width / 2, top, width, top + shapeHeight)
        canvas?.drawRect(rect, PaintManager.workTypePaint)
    }

    /**
     * Sets showBlur from dayState, chooses the number color (red for Sunday or a state-1 holiday,
     * blue for Saturday, else the calendar day color), and draws the number getToPx(5) from the
     * left. On today, a rounded badge is drawn behind the number first and the number turns white.
     */
    fun drawDayNumber(canvas: Canvas) {
        val dayText = date.dayOfMonth.toString()
        showBlur = dayState == DayState.PreviousMonth || dayState == DayState.NextMonth
        PaintManager.dayTextPaint.getTextBounds(dayText, 0, dayText.length, tempRect)
        // dayOfWeek 7: 일요일, 6: 토요일
        PaintManager.dayTextPaint.color = when {
            (date.dayOfWeek == 7 || holidayState == 1) -> PaintManager.SUNDAY_RED
            (date.dayOfWeek == 6) -> PaintManager.SATURDAY_BLUE
            else -> ColorResolverHolder.getColor(resources, ColorRes.calendar_day)
        }
        val x: Float = DimenUtil.getToPx(5f)

        val daySizeOffset = when (ConfigManager.daySize) {
            1 -> DimenUtil.getToPx(2.5f)
            2 -> DimenUtil.getToPx(4f)
            else -> 0f
        }
        // y centers the number in a getToPxF(13) strip, then moves it down by the daySize offset
        // (2.5 or 4 units) and by a further getToPx(1).
        var y = tempRect.height() / 2f + DimenUtil.getToPxF(13) / 2f + daySizeOffset

        // shift center
        val dayNumTopPadding = DimenUtil.getToPx(1f)
        y += dayNumTopPadding


        if (isToday) {


            PaintManager.vacationBackgroundPaint.color =
                if (date.dayOfWeek == 7 || holidayState == 1) {
                    PaintManager.SUNDAY_RED
                } else {
                    "#0078ff".toColorInt()
                }

            // The badge runs from the left edge to the number width plus 5 units of padding on
            // each side. Vertically it spans 1 unit down to the number height plus 6 plus the
            // daySize offset, with 3-unit corners.
            val left = 0F
            val top = DimenUtil.getToPx(1f)
            val right = tempRect.width() + x + x
            val bottom = tempRect.height() + (DimenUtil.getToPxF(6) + daySizeOffset)
            canvas.drawRoundRect(
                left,
                top,
                right,
                bottom,
                DimenUtil.getToPx(3f),
                DimenUtil.getToPx(3f),
                PaintManager.vacationBackgroundPaint
            )
            PaintManager.dayTextPaint.color = Color.WHITE
        }
        canvas.drawText(
            dayText,
            x,
            y,
            PaintManager.dayTextPaint
        )
    }

    /**
     * rect[l, t, r] = b calls Rect.set(l, t, r, b). The left pill spans x 1 to 25, with top and
     * bottom at 14/24, 18/28 or 22/32 for daySize 0, 1 or 2, so it is always 10 units tall with
     * radius half its height. Text color comes from getEventTextColor of the pill color, and a
     * "\n" in otMinute splits it into two lines.
     */
    fun drawOtEvents(canvas: Canvas, leftEvent: OtEvent, rightEvent: OtEvent?) {
        PaintManager.otPaint.color = leftEvent.otColor

        rect[DimenUtil.getToPx(1), when (ConfigManager.daySize) {
            0 -> DimenUtil.getToPx(14)
            1 -> DimenUtil.getToPx(18)
            2 -> DimenUtil.getToPx(22)
            else -> DimenUtil.getToPx(14)
        }, DimenUtil.getToPx(25f).toInt()] =
            when (ConfigManager.daySize) {
                0 -> DimenUtil.getToPx(24)
                1 -> DimenUtil.getToPx(28)
                2 -> DimenUtil.getToPx(32)
                else -> DimenUtil.getToPx(24)
            }

        canvas.drawRoundRect(
            RectF(rect),
            (rect.height() / 2).toFloat(),
            (rect.height() / 2).toFloat(),
            PaintManager.otPaint
        )


        PaintManager.otTextPaint.color = ColorResolverHolder.getEventTextColor(leftEvent.otColor)
        drawCenteredText(
            canvas,
            rect,
            PaintManager.otTextPaint,
            leftEvent.otMinute
        )


        // The second pill uses the same heights mirrored to the right edge, spanning width − 25 to
        // width − 1.
        rightEvent?.let {
            // ot 2
            PaintManager.otPaint.color = it.otColor

            rect[width - DimenUtil.getToPx(25f).toInt(), when (ConfigManager.daySize) {
                0 -> DimenUtil.getToPx(14)
                1 -> DimenUtil.getToPx(18)
                2 -> DimenUtil.getToPx(22)
                else -> DimenUtil.getToPx(14)
            }, width - DimenUtil.getToPx(1)] = when (ConfigManager.daySize) {
                0 -> DimenUtil.getToPx(24)
                1 -> DimenUtil.getToPx(28)
                2 -> DimenUtil.getToPx(32)
                else -> DimenUtil.getToPx(24)
            }

            canvas.drawRoundRect(
                RectF(rect),
                (rect.height() / 2).toFloat(),
                (rect.height() / 2).toFloat(),
                PaintManager.otPaint
            )

            PaintManager.otTextPaint.color = ColorResolverHolder.getEventTextColor(it.otColor)
            drawCenteredText(
                canvas,
                rect,
                PaintManager.otTextPaint,
                it.otMinute
            )
        }
    }

    /**
     * Rounds the width down to even and keeps the first value in the companion field, so all cells
     * get the same height: if 101 was cached first, a 103-wide cell also uses 100, giving 50 ×
     * ratio. A call while width is 0 caches 0, so the next call caches again.
     */
    private val workTypeHeight: Int
        get() {
            var currentWidth = if (width % 2 == 1) width - 1 else width
            if (cachedWorkTypeWidth == 0) {
                cachedWorkTypeWidth = currentWidth
            } else {
                currentWidth = cachedWorkTypeWidth
            }
            return ((currentWidth / 2f) * ConfigManager.getWorkTypeRatio()).toInt()
        }

    /**
     * Reports the content height onDraw lays out: badge top, badge height, a 5-unit gap, 14 per
     * schedule row, a 4-unit margin and 41 more for a sticker. Where getToPx returns its argument,
     * with daySize 0, a cached width of 100, ratio r, no rows and no sticker, that is 25 + 50r + 5
     * + 4.
     */
    val dayViewHeight: Int
        get() {
            var currentTop = workTypeTop.toInt() + DimenUtil.getToPx(12)
            currentTop += workTypeHeight
            val iconHeight = if (stickerImage != null) DimenUtil.getToPx(41) else 0
            val yTop = DimenUtil.getToPx(5) + currentTop
            currentTop = yTop + (DimenUtil.getToPx(14) * scheduleData.size)
            return currentTop + DimenUtil.getToPx(4) + iconHeight
        }

    /**
     * A getToPxF(13) header strip plus the same daySize offset the day number uses: 2.5 or 4
     * units, and nothing for other values.
     */
    private val workTypeTop: Float
        get() {
            return DimenUtil.getToPxF(13) + when (ConfigManager.daySize) {
                0 -> 0f
                1 -> DimenUtil.getToPx(2.5f).toFloat()
                2 -> DimenUtil.getToPx(4f).toFloat()
                else -> 0f
            }
        }

    fun drawCenteredText(
        canvas: Canvas,
        rect: Rect,
        paint: TextPaint,
        text: String
    ) {
        if (text.contains("\n")) {
            text.split("\n").forEachIndexed { index, line ->
                val centerX = rect.height()
                val centerY = rect.width()
                paint.getTextBounds(line, 0, line.length, tempRect)
                val startX =
                    centerY / 2f + rect.left - tempRect.width() / 2f - tempRect.left
                var startY =
                    centerX / 2f + rect.top + (tempRect.height() / 2f - tempRect.bottom)
                when (index) {
                    0 -> startY -= tempRect.height() / 2 + 3f

                    1 -> startY += tempRect.height() / 2 + 3f

                    else -> {}
                }

                canvas.drawText(line, startX, startY, paint)
            }
        } else {
            val centerX = rect.height()
            val centerY = rect.width()
            paint.getTextBounds(text, 0, text.length, tempRect)
            val startX =
                centerY / 2f + rect.left.toFloat() - tempRect.width() / 2f - tempRect.left.toFloat()
            val startY =
                centerX / 2f + rect.top.toFloat() + (tempRect.height() / 2f - tempRect.bottom.toFloat())
            canvas.drawText(text, startX, startY, paint)
        }
    }


    /**
     * Draws the badge centered at workTypeTop + getToPx(12), then the name, then the optional red
     * dot. It does nothing when workType is null, and it needs a non-null canvas because
     * drawCenteredText receives canvas!!.
     */
    fun drawWorkType(canvas: Canvas?, workType: WorkType?, isOverlap: Boolean) {
        if (workType != null) {
            val topPadding = workTypeTop.toInt() + DimenUtil.getToPx(12)
            val workTypeWidth = width.toFloat()

            // The shape color falls back to 0, and the text color to the theme's white or black,
            // only on a NullPointerException; other exceptions from Color.parseColor, such as
            // IllegalArgumentException, are not caught.
            val workTypeShapeColor = try {
                Color.parseColor(workType.shape_color)
            } catch (e: NullPointerException) {
                0
            }

            val workTypeTextColor = try {
                Color.parseColor(workType.text_color)
            } catch (e: NullPointerException) {
                // default value
                if (ThemeUtil.isDarkMode(resources.configuration)) Color.WHITE else Color.BLACK
            }

            val workTypeRatio = ConfigManager.getWorkTypeRatio()

            // Names are cut to 10 characters, and longer than 4 they get a break after every fifth
            // character with trailing breaks removed. "NightShift12" becomes "Night\nShift" and
            // "Evening" becomes "Eveni\nng", so at most two lines reach drawCenteredText.
            var name = workType.name
            if (name.length > 10) {
                name = name.substring(0, 10)
            }
            if (name.length > 4) {
                // 5글자마다 줄바꿈
                name = Regex("(.{5})").replace(name, "\$1\n")
                name = Regex("[\n\r]+$").replace(name, "")
            }

            // Width follows the original name length, not the wrapped one: 0.5, 0.6 and 0.7 of the
            // cell for 1 to 3 characters, 0.8 for longer names, all times the ratio. With width
            // 100 and ratio 1, "Day" gives a 70 × 50 badge from x 15 to 85.
            val widthWorkType = when (workType.name.length) {
                1 -> workTypeWidth * 0.5f
                2 -> 0.6f * workTypeWidth
                3 -> 0.7f * workTypeWidth
                else -> 0.8f * workTypeWidth
            }

            val paintWorkTypeWidth = (widthWorkType * workTypeRatio).toInt()
            // This local shadows the workTypeHeight property and uses the current width rather
            // than the cached one.
            val workTypeHeight = (workTypeWidth * 0.5f * workTypeRatio).toInt()


            // Text size depends on name length (up to 1, 3, 5, or longer), circle or rounded
            // style, and workTextSize from -1 to 2; unmatched values use the normal size. In the
            // rounded style, a 5-character name and longer names stay at the small size except at
            // -1. In the circle style, size 2 for longer names also drops to small.
            PaintManager.workTypeTextPaint.textSize =
                when {
                    workType.name.length <= 1 -> if (ConfigManager.isCircleWorkType) {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_circle_1_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_circle_1_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_circle_1_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_circle_1_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_circle_1_text_size)
                        }
                    } else {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_1_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_1_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_1_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_1_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_1_text_size)
                        }
                    }

                    workType.name.length <= 3 -> if (ConfigManager.isCircleWorkType) {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_circle_2_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_circle_2_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_circle_2_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_circle_2_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_circle_2_text_size)
                        }
                    } else {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_2_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_2_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_2_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_2_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_2_text_size)
                        }
                    }

                    workType.name.length <= 5 -> if (ConfigManager.isCircleWorkType) {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_circle_34_text_size)
                        }
                    } else if (workType.name.length == 4) {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_34_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_34_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_34_big_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_34_text_size)
                        }
                    } else {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_34_more_small_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                        }
                    }


                    else -> if (ConfigManager.isCircleWorkType) {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_circle_34_small_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_circle_34_text_size)
                        }
                    } else {
                        when (ConfigManager.workTextSize) {
                            -1 -> resources.getDimension(DimenRes.calendar_worktype_34_more_small_text_size)
                            0 -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                            1 -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                            2 -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                            else -> resources.getDimension(DimenRes.calendar_worktype_34_small_text_size)
                        }
                    }
                }


            // Centers the badge: (width / 2) − (badge width / 2), both integer divisions.
            val shapeStart = (width / 2) - (paintWorkTypeWidth / 2)
            rect.set(
                shapeStart,
                topPadding,
                shapeStart + paintWorkTypeWidth,
                topPadding + workTypeHeight
            )
            rectF.set(rect)

            // White and "#fffffe" shapes are drawn transparent, leaving only the text.
            PaintManager.workTypePaint.color =
                if (workTypeShapeColor == Color.WHITE || workTypeShapeColor == "#fffffe".toColorInt()) {
                    Color.TRANSPARENT
                } else workTypeShapeColor

            PaintManager.workTypeTextPaint.color = workTypeTextColor

            // The circle style builds a pill: circles of diameter workTypeHeight at both ends,
            // joined by a rectangle between their centers. Otherwise the badge is a rounded rect
            // with corners 0.2 × height.
            if (ConfigManager.isCircleWorkType) {
                canvas?.drawCircle(
                    shapeStart + workTypeHeight * 0.5f,
                    rect.top + workTypeHeight * 0.5f,
                    workTypeHeight * 0.5f,
                    PaintManager.workTypePaint
                )
                canvas?.drawCircle(
                    paintWorkTypeWidth - (workTypeHeight * 0.5f) + shapeStart,
                    rect.top + workTypeHeight * 0.5f,
                    workTypeHeight * 0.5f,
                    PaintManager.workTypePaint
                )
                canvas?.drawRect(
                    shapeStart + workTypeHeight * 0.5f,
                    rect.top.toFloat(),
                    paintWorkTypeWidth - (workTypeHeight * 0.5f) + shapeStart,
                    rect.bottom.toFloat(),
                    PaintManager.workTypePaint
                )
            } else {
                canvas?.drawRoundRect(rectF, workTypeHeight * 0.2f, workTypeHeight * 0.2f, PaintManager.workTypePaint)
            }
            drawCenteredText(canvas!!, rect, PaintManager.workTypeTextPaint, name)

            // The dot is a ring: an outer oval in the cell background, then an inner oval shrunk
            // getToPx(2) per side with dotPaint. The background is today's color, a fixed payday
            // color, or what onDraw's background steps left on backgroundPaint, and it stays on
            // that shared paint.
            if (ConfigManager.isVisibleRedDot && !isPatternEmpty && isOverlap) {
                // default background
                val defaultBackground = if (isToday) {
                    PaintManager.todayPaint.color
                } else if (payDay == 1) {
                    if (ThemeUtil.isDarkMode(resources.configuration)) "#0a3c28".toColorInt() else "#ebfad7".toColorInt()
                } else {
                    PaintManager.backgroundPaint.color
                }
                PaintManager.backgroundPaint.color = defaultBackground
                // The dot box has sides of twice the radius and is centered getToPx(1) left of,
                // and getToPx(1) below, the badge's top-right corner.
                val dotRadius = DimenUtil.getToPx(4.5f).toInt()
                rect.set(
                    rect.right - dotRadius - DimenUtil.getToPx(1),
                    rect.top - dotRadius + DimenUtil.getToPx(1),
                    rect.right + dotRadius - DimenUtil.getToPx(1),
                    rect.top + dotRadius + DimenUtil.getToPx(1)
                )
                val rightPadding = DimenUtil.getToPx(6)
                val cellWidth = viewWidth - rightPadding

                // Keeps the dot getToPx(6) inside the cell: with viewWidth 100 and rect.right 98
                // the limit is 94, so the dot shifts left by 4.
                if (rect.right > cellWidth) {
                    val offset = (rect.right - cellWidth).toInt()
                    rect.right -= offset
                    rect.left -= offset
                }

                rectF.set(rect)

                canvas.drawOval(rectF, PaintManager.backgroundPaint)

                rect.left += DimenUtil.getToPx(2)
                rect.right -= DimenUtil.getToPx(2)
                rect.top += DimenUtil.getToPx(2)
                rect.bottom -= DimenUtil.getToPx(2)

                rectF.set(rect)
                canvas.drawOval(rectF, PaintManager.dotPaint)
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewWidth tracks the laid-out width for the red-dot limit in drawWorkType.
        viewWidth = width.toFloat()
    }


    /**
     * Must be called before drawing. It builds a Joda DateTime from the day's Calendar for the day
     * number, weekday and week numbers, and keeps the raw day for the Calendar-based week check
     * and its state for the dimming overlay.
     */
    fun setDay(day: CalendarDay2) {
        this.day = day
        this.date = LocalDateTimeValue(day.calendar)
        this.dayState = day.state
    }

}
