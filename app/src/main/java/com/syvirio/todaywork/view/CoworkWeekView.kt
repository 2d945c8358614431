/*
 * Draws a week grid for co-worker groups and reports taps on it. Column 0 holds group names, and
 * columns 1 to 7 hold one day each, showing a work-type badge, schedule memos and vacations. Rows
 * follow CompanyManager.coworkGroups and read CompanyManager.coworkPatterns at the same index.
 * Work types come from initWorkTypeArray, and memos and vacations come from SparseArrays keyed by
 * user_id that the caller fills. setFirstDay and initWorkTypeArray must run before drawing. While
 * drawing, each row records its per-user line count in sizeArray and calls requestLayout when the
 * total grows, so onMeasure can reserve 13dp per line.
 */
package com.syvirio.todaywork.view

import org.joda.time.DateTime as LocalDateTimeValue
import org.joda.time.DateTimeZone as ZoneValue

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import com.syvirio.todaywork.MainActivity
import com.syvirio.todaywork.data.MemoDao
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.dao.holidayDao
import com.syvirio.todaywork.data.realm.dao.lunarDayDao

import androidx.core.content.ContextCompat

import ib.ColorResolverHolder
import util.DateFormatter
import ib.MemoUtil
import ib.ThemeUtil
import util.toDateTime
import util.toPx
import util.toPxF
import util.toPxI
import util.toUTC

import io.realm.Realm

import java.util.Calendar
import java.util.Date

import jb.CoWorkClickListener

import com.syvirio.todaywork.R.array as ArrayRes
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.drawable as DrawableRes
import com.syvirio.todaywork.R.string as StringRes

import calendar.CalendarDay
import za.ScheduleItem
import calendar.SelectedDayHolder

class CoworkWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    /**
     * Current row height in pixels. onDraw reassigns it for every row: 23dp for the header, and
     * 45dp plus 13dp per line for group rows.
     */
    private var mRowHeight = 0f
    /**
     * Width of one of the eight equal columns. It stays 0 until onSizeChanged runs, because width
     * is still 0 when init reads it.
     */
    private var mColumnWidth = 0f
    /**
     * Shared scratch rectangle. It holds the badge bounds in drawWorkType and the connector bars
     * in drawDayCell, so each caller sets it again before using it.
     */
    private val mCellWorkTypeRect = Rect()
    /**
     * Vertical bounds of the cell being drawn, in pixels. onDraw sets them for each row, and
     * drawDayCell paints inside them.
     */
    var top = 0f
    var bottom = 0f
    /**
     * Multiplied by 2dp and added to a row's top. onDraw resets it to 0 at the end of every row.
     */
    private var mDisplayDayCount = 0
    private var mTouchX = 0f
    private var mTouchY = 0f
    /**
     * Time of ACTION_DOWN in milliseconds, used to treat only short presses as taps.
     */
    private var mTouchDownTime: Long = 0
    var isGroupShare = false
    /**
     * Sum of all sizeArray values at the last measure. drawDayCell compares against it to decide
     * when the view must grow.
     */
    private var mSizeTotal = 0

    /**
     * Needs a valid position in both coworkGroups and coworkPatterns. Because && binds tighter
     * than ||, the result is true when the group is the selected group of the current company
     * (false if there is no company), or when the pattern at the same index is marked isMyGroup.
     */
    fun isMyGroupAt(position: Int): Boolean {
        return CompanyManager.coworkGroups[position].id == CompanyManager.selectedGroupId
            && CompanyManager.company?.let { CompanyManager.coworkGroups[position].company == it.id } ?: false
            || CompanyManager.coworkPatterns[position].isMyGroup
    }

    private val textBoundsRect = Rect()
    private val mGroupTextBounds = Rect()

    init {
        val dm = context.resources.displayMetrics
        // The view has no size yet at construction, so this gives 0; onSizeChanged sets the real
        // value.
        mColumnWidth = width / 8f
        mRowHeight = dm.density * 23.3f
    }

    /**
     * The height is built from the header, the visible rows, the gaps between companies and the
     * memo lines. For example, with density 2, 3 visible groups in 2 companies and 4 recorded
     * lines: 46.6 + 270 + 6 + 10 + 104 = 436.6, which becomes 436 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        var visibleCount = CompanyManager.coworkGroups.size
        // In group-share mode all rows count as one company. Hidden rows are subtracted only in
        // the other branch, so visibleCount stays the full list size here.
        val groupCount = if (isGroupShare) {
            1
        } else {
            var preId = -1
            var groupCount = 0
            // Counts company changes between adjacent entries, so groups of one company must sit
            // next to each other to count once.
            for (item in CompanyManager.coworkGroups) {
                if (preId != item.company) {
                    preId = item.company
                    ++groupCount
                }
                if (!item.isCoworkVisible) visibleCount--
            }
            groupCount
        }
        val dm = Resources.getSystem().displayMetrics
        val density = dm.density
        var patternCount = 0
        // patternCount is the sum of the largest per-day line counts across all users, as recorded
        // by drawDayCell.
        for (i in 0 until sizeArray.size()) {
            sizeArray.keyAt(i)
            val size = sizeArray.valueAt(i)
            patternCount += size
        }
        val height = (23.3f * density + visibleCount * 45f * density + 3f * density * (groupCount - 1) + 5f * density * (groupCount - 1) + patternCount * 13f * density).toInt()
        // Stored so drawDayCell can tell when newly counted lines need a larger measured height.
        mSizeTotal = patternCount
        setMeasuredDimension(width, height)
    }

    /**
     * Clears the today-column marker before each redraw, so onDraw outlines a column only if it
     * finds the cursor date again.
     */
    override fun invalidate() {
        super.invalidate()
        mTodayColumn = -1
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mColumnWidth = width / 8f
    }

    /**
     * Tinted once at construction. If the drawable cannot be loaded, the id -200 cell draws
     * nothing.
     */
    private val doubleArrowIcon: Drawable? = ContextCompat.getDrawable(context, DrawableRes.ic_double_arrow)?.apply { setTint(Color.parseColor("#c8c8c8")) }

    /**
     * Draws a cell's work-type badge centred in the top 45dp of the cell. It returns early for
     * null or "#" names, and draws the double-arrow icon instead of a badge for id -200.
     */
    private fun drawWorkType(canvas: Canvas, workType: WorkTypeG?, cell: Rect, showChanged: Boolean) {
        if (workType == null || workType.name == "#") return
        if (workType.id == -200) {
            doubleArrowIcon?.apply {
                val imageSize = 16.7f.toPxI
                val cellLeft = cell.left + cell.width() / 2 - imageSize / 2
                val cellTop = cell.top + 45.toPx / 2 - imageSize / 2
                setBounds(cellLeft, cellTop, cellLeft + imageSize, cellTop + imageSize)
                draw(canvas)
            }
            return
        }

        val spaceHeight = 24f.toPxI
        // Badges widen with name length. Names of four or more characters all use 44dp, and longer
        // text wraps instead.
        val spaceWidth = when (workType.name.length) {
            1 -> 16.7f.toPxI
            2 -> 30f.toPxI
            3 -> 37f.toPxI
            else -> 44f.toPxI
        } // badge width by name length

        val maxCchar = 10
        // Names are cut to 10 characters. Longer than 4 characters, a newline goes after every 5,
        // and the trailing newline is removed: "ABCDEFGHIJ" becomes "ABCDE\nFGHIJ", and "ABCDEF"
        // becomes "ABCDE\nF".
        var name = workType.name.let { if (it.length > maxCchar) it.substring(0, maxCchar) else it }
        if (name.length > 4) {
            name = name.replace(Regex("(.{5})"), "$1\n").replace(Regex("[\n\r]+$"), "")
        }

        PaintManager.workTypeTextPaint.textSize = 10f * Resources.getSystem().displayMetrics.scaledDensity

        val x = cell.left + cell.width() / 2 - spaceWidth / 2
        val y = cell.top + 45.toPx / 2 - spaceHeight / 2
        // The badge box is 24dp tall with its centre at the horizontal centre of the cell and
        // 22.5dp below its top.
        mCellWorkTypeRect[x, y, x + spaceWidth] = y + spaceHeight

        val rect = RectF(mCellWorkTypeRect)

        var hasBackgroundColor = true // rect's background color
        // These two colors mean no fill is drawn, so only the text shows.
        if (workType.shape_color == "#ffffff" || workType.shape_color == "#fffffe") {
            hasBackgroundColor = false
        } else {
            PaintManager.workTypePaint.color = Color.parseColor(workType.shape_color)
        }
        PaintManager.workTypeTextPaint.color = Color.parseColor(workType.text_color)

        // Badges are always drawn in week mode. In month mode they are drawn only when
        // ConfigManager.isVisibleMonth is set.
        if (!isMonthMode || isMonthMode && ConfigManager.isVisibleMonth) {
            val cx: Float
            val cy: Float
            if (ConfigManager.isCircleWorkType) {
                // A single-character name gets a circle whose radius is half the badge width. (cx,
                // cy) is the top-right corner of the circle's bounding square, where the change
                // dot goes.
                if (workType.name.length <= 1) {
                    // draw Circle
                    if (hasBackgroundColor) canvas.drawCircle(x + rect.width() / 2, y + rect.height() / 2, rect.width() / 2, PaintManager.workTypePaint)
                    cx = x + rect.width() / 2 + rect.width() / 2
                    cy = y + rect.height() / 2 - rect.width() / 2
                } else {
                    // draw oval
                    if (hasBackgroundColor) {
                        // The pill shape is two end circles of radius height/2 joined by a
                        // rectangle between their centres. The dot anchor is the badge's top-right
                        // corner.
                        canvas.drawCircle(x + rect.height() * 0.5f, y + rect.height() * 0.5f, rect.height() * 0.5f, PaintManager.workTypePaint)
                        canvas.drawCircle(x + rect.width() - rect.height() * 0.5f, y + rect.height() * 0.5f, rect.height() * 0.5f, PaintManager.workTypePaint)
                        canvas.drawRect(x + rect.height() * 0.5f, y + 0f, x + rect.width() - rect.height() * 0.5f, y + rect.height(), PaintManager.workTypePaint)
                    }
                    cx = x + rect.width() - rect.height() * 0.5f + rect.height() * 0.5f
                    cy = y + 0f
                }
            } else {
                // draw round rect
                if (hasBackgroundColor) canvas.drawRoundRect(rect, spaceHeight * 0.1f, spaceHeight * 0.1f, PaintManager.workTypePaint)
                cx = rect.right
                cy = rect.top
            }
            if (showChanged) {
                PaintManager.coWorkBackgroundPaint.color = PaintManager.SUNDAY_RED
                // The change dot, radius 2sp, is drawn with PaintManager.dotPaint at the top-right
                // anchor chosen above.
                canvas.drawCircle(cx, cy, 2f * Resources.getSystem().displayMetrics.scaledDensity, PaintManager.dotPaint)
            }

            // Two-line names use 7sp so both lines fit inside the 24dp badge, and single-line
            // names use 10sp.
            if (name.length > 4) {
                PaintManager.workTypeTextPaint.textSize = 7f * Resources.getSystem().displayMetrics.scaledDensity
            } else {
                PaintManager.workTypeTextPaint.textSize = 10f * Resources.getSystem().displayMetrics.scaledDensity
            }
            drawCenteredText(canvas, mCellWorkTypeRect, PaintManager.workTypeTextPaint, name)
        }
    }

    var left = 0f
    var right = 0f

    private fun drawDivider(canvas: Canvas, rect: RectF, drawRight: Boolean) {
        // Lines are inset by half a stroke so a 1dp line stays inside the rect instead of spilling
        // into the next cell.
        canvas.drawLine(rect.left, rect.bottom - 1.toPx / 2f, rect.right, rect.bottom - 1.toPx / 2f, PaintManager.getCoWorkDividerPaint(resources, 1.toPx))
        if (drawRight) canvas.drawLine(rect.right - 1.toPx / 2f, rect.top, rect.right - 1.toPx / 2f, rect.bottom, PaintManager.getCoWorkDividerPaint(resources, 1.toPx))
    }

    /**
     * Centres text in a rect using its measured bounds. Subtracting bounds.left and bounds.bottom
     * turns the visual box into the x and baseline values that drawText expects.
     */
    private fun drawCenteredText(canvas: Canvas, cell: Rect, textPaint: Paint, text: String) {
        if (text.contains("\n")) {
            var i = 0
            for (line in text.split("\n")) {
                val height = cell.height()
                val width = cell.width()
                textPaint.getTextBounds(line, 0, line.length, textBoundsRect)
                // The first line moves up and the second moves down by half their height plus 3px
                // around the centre. Any third line gets no offset and lands on the centre.
                val textY = cell.top + height / 2f + textBoundsRect.height() / 2f - textBoundsRect.bottom + if (i == 0) -textBoundsRect.height() / 2 - 3f else if (i == 1) textBoundsRect.height() / 2 + 3f else 0f
                val textX = cell.left + width / 2f - textBoundsRect.width() / 2f - textBoundsRect.left
                canvas.drawText(line, textX, textY, textPaint)
                i++
            }
        } else {
            val height = cell.height()
            val width = cell.width()
            textPaint.getTextBounds(text, 0, text.length, textBoundsRect)
            val textY = cell.top + height / 2f + textBoundsRect.height() / 2f - textBoundsRect.bottom
            val textX = cell.left + width / 2f - textBoundsRect.width() / 2f - textBoundsRect.left
            canvas.drawText(text, textX, textY, textPaint)
        }
    }

    private var mCompanyId = -1
    private var isMonthMode = false

    /**
     * Compared with the cursor day in onDraw to mark today's column.
     */
    var todayCalendarDay = CalendarDay()

    /**
     * The month being shown. -1 turns month mode off; otherwise columns whose month differs from
     * it are dimmed.
     */
    var targetMonth: Int = -1

    /**
     * Draws one day cell of a group row, using the left, top, right and bottom set by onDraw and
     * the date in universalDay. Despite its name, dayOfWeek is the column index 1 to 7, and it
     * selects the work type at index dayOfWeek - 1.
     */
    private fun drawDayCell(canvas: Canvas, dayOfWeek: Int, targetRow: Int) {
        val day = universalDay

        val cell = RectF(left, top, right, bottom)
        var workTypes: WorkTypeG? = null
        try {
            // mWorkTypeArray.get returns null for a missing row, and the resulting exception
            // leaves workTypes null.
            workTypes = mWorkTypeArray[targetRow - 1][dayOfWeek - 1]
        } catch (e: NullPointerException) {
        }

        // today cell
        PaintManager.coWorkBackgroundPaint.color = if (mToday) PaintManager.todayPaint.color else ColorResolverHolder.getColor(resources, ColorRes.main_background)
        // Base fill: the today color on today's column, otherwise the theme background.
        canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)

        // in my group
        if (isMyGroupAt(targetRow - 1)) {
            // The user's own group gets a tinted background (except on today's column), with a
            // separate shade when the work type id is -100. Other groups get that shade only for
            // id -100.
            PaintManager.coWorkBackgroundPaint.color = if (mToday) {
                PaintManager.todayPaint.color
            } else {
                if (ThemeUtil.isDarkMode(resources.configuration)) {
                    if (workTypes?.id == -100) Color.parseColor("#464646")
                    else Color.parseColor("#323232")
                } else {
                    if (workTypes?.id == -100) Color.parseColor("#f0f0f0")
                    else Color.parseColor("#fefcdc")
                }
            }
            canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)
        } else {
            if (workTypes?.id == -100) {
                PaintManager.coWorkBackgroundPaint.color = if (ThemeUtil.isDarkMode(resources.configuration)) Color.parseColor("#464646") else Color.parseColor("#f0f0f0")
            }
            canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)
        }

        try {
            // Draws connector bars toward neighbouring days with the same work-type name, so a run
            // of identical shifts looks joined. The bars are drawn before the badge, so the badge
            // covers the middle.
            if (ConfigManager.isVisibleContinue && (workTypes?.shape_color != "#ffffff")) {
                var beforeWorkType2: WorkTypeG? = null
                var afterWorkType2: WorkTypeG? = null
                try {
                    // Column 1 has no previous day and column 7 has no next one. The out-of-range
                    // lookup throws, is caught, and leaves the neighbour null.
                    beforeWorkType2 = mWorkTypeArray[targetRow - 1][dayOfWeek - 2]
                } catch (e: Exception) {
                }
                try {
                    afterWorkType2 = mWorkTypeArray[targetRow - 1][dayOfWeek]
                } catch (e: Exception) {
                }
                PaintManager.workTypePaint.color = Color.parseColor(workTypes?.shape_color ?: "#ffffff")
                // Colors listed in color_black_text_background, except the one excluded color, get
                // alpha 0x57; every other color gets the fainter 0x2B.
                PaintManager.workTypePaint.alpha =
                    if (resources.getIntArray(ArrayRes.color_black_text_background).contains(PaintManager.workTypePaint.color) && (PaintManager.workTypePaint.color != Color.parseColor("#ffd600"))) 0x57 else 0x2B
                if (beforeWorkType2 != null && workTypes != null) {
                    if (beforeWorkType2.name == workTypes.name) {
                        if (!isMonthMode) {
                            val spaceHeight = 16.7f.toPxI

                            val cellBeforeConnect = mCellWorkTypeRect
                            val x = left.toInt()
                            val y = top.toInt()
                            val right = right.toInt()
                            val bottom = y + 45.toPx
                            val rectC = Rect(x, y, right, bottom)

                            val x1 = rectC.left + rectC.width() / 2
                            val y1 = rectC.top + rectC.height() / 2 - spaceHeight / 2
                            // Left connector: a 16.7dp-tall bar from the cell centre leftward by
                            // half a column, reaching the previous cell's border.
                            cellBeforeConnect[x1 - (mColumnWidth / 2).toInt(), y1, x1] = y1 + spaceHeight
                            canvas.drawRect(cellBeforeConnect, PaintManager.workTypePaint)
                        }
                    }
                }
                if (afterWorkType2 != null && workTypes != null) {
                    if (afterWorkType2.name == workTypes.name) {
                        if (!isMonthMode) {
                            val spaceHeight = 16.7f.toPxI

                            val cellAfterConnect = mCellWorkTypeRect
                            val x = left.toInt()
                            val y = top.toInt()
                            val right = right.toInt()
                            val bottom = y + 45.toPx
                            val rectC = Rect(x, y, right, bottom)

                            val x1 = rectC.left + rectC.width() / 2
                            val y1 = rectC.top + rectC.height() / 2 - spaceHeight / 2
                            // Right connector: from the centre rightward by half a column plus
                            // 1px, so it meets the neighbouring cell's left bar without a gap.
                            cellAfterConnect[x1, y1, x1 + (mColumnWidth / 2).toInt() + 1] = y1 + spaceHeight
                            canvas.drawRect(cellAfterConnect, PaintManager.workTypePaint)
                        }
                    }
                }
            }
            val cell = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            // Elvis binds tighter than &&, so the dot shows only when the work type is marked
            // changed and the red-dot setting is on.
            drawWorkType(canvas, workTypes, cell, workTypes?.is_change ?: false && ConfigManager.isVisibleRedDot)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        drawDivider(canvas, cell, false)

        var lunarMonth = -1
        var lunarDay = -1
        // The lunar month and day, or -1 when none is stored, are passed to MemoDao.findAll so
        // memos tied to lunar dates can match. use closes the Realm instance afterwards.
        Realm.getDefaultInstance().use { realm ->
            realm.lunarDayDao().findFirst(day.date, false)?.let {
                lunarMonth = it.lunarMonth
                lunarDay = it.lunarDay
            }
        }

        val events = ArrayList<ScheduleItem>()
        // Built from calendar, which onDraw keeps in step with the column's date. The month is
        // 0-based, as Calendar gives it.
        val cursor = SelectedDayHolder(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        val scheduleGroup = memoArray[CompanyManager.coworkGroups[targetRow - 1].user_id] ?: emptyList()
        events.addAll(MemoUtil.getIndexedRangeMemo(resources, scheduleGroup, cursor))

        // Also matches on the day's work-type name, or an empty string when there is none.
        val all = MemoDao.findAll(scheduleGroup, day.date, day.dayOfWeek, day.month + 1, day.day, workTypes?.name ?: "", lunarMonth, lunarDay)

        // From this list, only memos whose end_date_time and end_date are both null are kept.
        // Repeating ones come first, then one-off ones, after the range memos.
        events.addAll(all.filter { memo ->
            memo.end_date_time == null && memo.end_date == null
                && (memo.is_repeat_work || memo.is_repeat_day || memo.is_repeat_week)
        }.map { it.toRoomObject().toScheduleData(ThemeUtil.isDarkMode(resources.configuration), day) })
        events.addAll(all.filter { memo ->
            memo.end_date_time == null && memo.end_date == null
                && !(memo.is_repeat_work || memo.is_repeat_day || memo.is_repeat_week)
        }.map { it.toRoomObject().toScheduleData(ThemeUtil.isDarkMode(resources.configuration), day) })

        // Keeps the user's vacations on this exact day. day.month is 0-based, so 1 is added to
        // compare with Joda's monthOfYear.
        val scheduleVacations = vacationDataArray.get(CompanyManager.coworkGroups[targetRow - 1].user_id)?.filter {
            val date = it.date.toDateTime()
            date.year == day.year && date.monthOfYear == day.month + 1 && date.dayOfMonth == day.day
        } ?: emptyList()

        // sizeArray keeps each user's largest line count over the week, reading 0 when absent. For
        // example, 2 memos plus 1 vacation gives 3, which adds 39dp to that row.
        if (sizeArray.get(CompanyManager.coworkGroups[targetRow - 1].user_id) < (events.size + scheduleVacations.size)) {
            sizeArray.put(CompanyManager.coworkGroups[targetRow - 1].user_id, events.size + scheduleVacations.size)
        }
        val spaceHeight = 24.toPx
        // spaceY starts at the badge top and then moves 24dp (the badge height) plus 5dp, so the
        // first memo line sits 5dp below the badge.
        var spaceY = top.toInt() + (45.toPx / 2 - spaceHeight / 2)
        spaceY = spaceY + spaceHeight + 5.toPx

        PaintManager.scheduleTextPaint.textAlign = Paint.Align.LEFT
        val maxWidth = right - left
        for (item in events) {
            PaintManager.scheduleBackgroundPaint.color = item.shapeColor
            PaintManager.scheduleTextPaint.color = item.textColor

            // Range memos, and type-2 memos with a color, get a 12dp background bar. Range memos
            // also get a text color chosen to contrast with that bar.
            if (item.isRange || (item.type == 2 && item.shapeColor != 0)) {
                if (item.isRange) PaintManager.scheduleTextPaint.color = ColorResolverHolder.getEventTextColor(PaintManager.scheduleBackgroundPaint.color)
                canvas.drawRect(left, spaceY.toFloat(), right, spaceY.toFloat() + 12.toPx, PaintManager.scheduleBackgroundPaint)
            }

            val content = item.content
            var showText: String = if (content.isEmpty()) context.getString(StringRes.memo_empty) else content
            showText = showText.replace("\n", "")
            var spaceX = left.toInt() + 2f.toPxI
            // Link memos get a 10dp icon centred on the 12dp line, and the text starts 10dp
            // further right.
            if (item.isLink && content != " ") {
                val y = ((spaceY + 12.toPx) - spaceY) / 2 + spaceY
                textBoundsRect[spaceX, y - 5f.toPxI, spaceX + 10f.toPxI] = y + 5f.toPxI
                spaceX += 10f.toPxI

                val color = if (item.isRange) ColorResolverHolder.getEventTextColor(PaintManager.scheduleBackgroundPaint.color) else item.textColor
                val drawable = PaintManager.getMemoLinkDrawable(context, color)
                drawable?.bounds = textBoundsRect
                drawable?.draw(canvas)
            }

            if (item.isCalendarText) {
                // START gravity draws from spaceX, leaving 10dp free on the right. Otherwise the
                // text is centred across the cell minus 2dp.
                if (ConfigManager.memoGravity == Gravity.START) {
                    val maxWidth = right.toInt() - 10.toPx
                    val cell = Rect(spaceX, spaceY, maxWidth, spaceY + 12.toPx)
                    val textPaint = PaintManager.scheduleTextPaint
                    textPaint.getTextBounds(showText, 0, showText.length, textBoundsRect)
                    val textY = cell.top + cell.height() / 2f + textBoundsRect.height() / 2f - textBoundsRect.bottom
                    val textX = cell.left.toFloat()
                    canvas.drawText(showText, textX, textY, textPaint)
                } else {
                    spaceX = left.toInt()
                    val maxWidth = right.toInt() - 2.toPx
                    val cell = Rect(spaceX, spaceY, maxWidth, spaceY + 12.toPx)
                    drawCenteredText(canvas, cell, PaintManager.scheduleTextPaint, showText)
                }
            }
            // Every event takes 12dp plus 1dp of space, even when its text is not drawn. This
            // matches the 13dp per line reserved in onMeasure.
            spaceY += 12.toPx + 1.toPx
        }

        for (vacationDto in scheduleVacations) {
            // A vacation whose type id is not in the user's type list is skipped and takes no
            // space, though it was counted in sizeArray.
            val vacationType = vacationTypeArray.get(CompanyManager.coworkGroups[targetRow - 1].user_id)?.find { it.id == vacationDto.vacation_type }
            vacationType?.apply {
                PaintManager.scheduleBackgroundPaint.color = Color.parseColor(this.shape_color)
                canvas.drawRoundRect(left + 1.toPx, spaceY.toFloat(), right - 1.toPx, spaceY.toFloat() + 12.toPx, 12.toPx * 0.5f, 12.toPx * 0.5f, PaintManager.scheduleBackgroundPaint)
                PaintManager.scheduleTextPaint.color = Color.parseColor(this.text_color)
                var vText = "${this.name} ${DateFormatter.vacationDecimalFormat.format(vacationDto.usage)}"
                PaintManager.scheduleTextPaint.getTextBounds(vText, 0, vText.length, textBoundsRect)
                var overflow = false
                // The text loses one character at a time, measured with a trailing ".", until it
                // fits the cell width minus 2dp. A "." is then added to mark the cut.
                while (textBoundsRect.width() > maxWidth - 2.toPx) {
                    vText = try {
                        vText.substring(0, vText.length - 1)
                    } catch (e: StringIndexOutOfBoundsException) {
                        overflow = true
                        e.printStackTrace()
                        break
                    }
                    PaintManager.scheduleTextPaint.getTextBounds("$vText.", 0, "$vText.".length, textBoundsRect)
                    overflow = true
                }
                if (overflow) vText += "."
                drawCenteredText(canvas, Rect(left.toInt() + 1.toPx, spaceY, right.toInt() - 1.toPx, spaceY + 12.toPx), PaintManager.scheduleTextPaint, vText)

                spaceY += 12.toPx + 1.toPx
            }
        }

        // Dim days outside the target month
        if (isMonthMode && ConfigManager.isVisibleMonth) {
            // In month mode, days outside the target month are covered with a translucent overlay:
            // black in dark mode, white otherwise.
            PaintManager.coWorkBackgroundPaint.color = if (ThemeUtil.isDarkMode(resources.configuration)) Color.argb(127, 0, 0, 0) else Color.argb(178, 255, 255, 255)
            canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)
        }

        var totalSize = 0
        for (i in 0 until sizeArray.size()) {
            sizeArray.keyAt(i)
            val size = sizeArray.valueAt(i)
            totalSize += size
        }
        // Once a cell raises a user's line count above the measured total, the view asks for a new
        // measure so onMeasure can make the rows taller.
        if (totalSize > mSizeTotal) requestLayout()
    }

    /**
     * Mirrors mCursorDay during drawing so the header can read day-of-month and weekday. onDraw
     * restores it to mFirstDay at the end.
     */
    var calendar: Calendar = Calendar.getInstance()


    private var mFirstDay = Date()

    /**
     * Sets the first date shown and resets both cursors to it. Call initWorkTypeArray afterwards
     * so the work types match the new week.
     */
    fun setFirstDay(firstDay: Date) {
        mFirstDay = firstDay
        mCursorDay.mCalendar.time = mFirstDay
        calendar.time = mCursorDay.date
        calendar[Calendar.MONTH]
    }

    /**
     * Rebuilds seven work types per group, starting at mFirstDay, from that group's
     * comma-separated pattern and change records. It also clears sizeArray, so row heights are
     * counted again on the next draw.
     */
    fun initWorkTypeArray() {
        mWorkTypeArray.clear()
        sizeArray.clear()
        val cursor = CalendarDay(mFirstDay)
        for (i in 0 until CompanyManager.coworkGroups.size) {
            if (mWorkTypeArray[i] == null) mWorkTypeArray.put(i, ArrayList())
            cursor.setTime(mFirstDay)
            val pattern = ArrayList(CompanyManager.coworkPatterns[i].pattern.split(","))
            val patternSize = pattern.size
            // Change records whose type contains "D" count as day changes, and those whose type is
            // exactly "L" count as long changes; WorkManager receives both groups.
            val dayChangedWorks = CompanyManager.coworkPatterns[i].changeWorks.filter { it.type.contains("D") }
            val longChangedWorks = CompanyManager.coworkPatterns[i].changeWorks.filter { it.type == "L" }
            val startDate = LocalDateTimeValue(CompanyManager.coworkPatterns[i].startDate).toUTC().toDate()
            val (startDateTime, endDateTime) = WorkManager.getPatternDateChangedWorkTemp(startDate, patternSize, dayChangedWorks)
            for (d in 0 until 7) {
                // Each day is sent as UTC midnight. cursor.month is 0-based, hence the + 1.
                val date = LocalDateTimeValue(cursor.year, cursor.month + 1, cursor.day, 0, 0, ZoneValue.UTC)
                try {
                    val workType = WorkManager.getCoWorkTypeV3(
                        CompanyManager.coworkPatterns[i],
                        date,
                        startDateTime.withZone(ZoneValue.UTC),
                        endDateTime.withZone(ZoneValue.UTC),
                        pattern,
                        dayChangedWorks,
                        longChangedWorks
                    )
                    mWorkTypeArray[i].add(workType)
                } catch (e: Exception) {
                    // A failed lookup stores null, so every row keeps exactly seven entries lined
                    // up with columns 1 to 7.
                    mWorkTypeArray[i].add(null)
                }
                cursor.addDay(1)
            }
        }
    }

    /**
     * Draws column by column and, inside each column, the header row followed by each group row.
     * Column 0 draws group labels; columns 1 to 7 call drawDayCell and advance the date cursor.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        PaintManager.coWorkBackgroundPaint.color = ColorResolverHolder.getColor(resources, ColorRes.main_background)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), PaintManager.coWorkBackgroundPaint)
        val company = CompanyManager.company
        // Starting from the current company means the first row from another company triggers the
        // separator bar.
        mCompanyId = company?.id ?: -1
        isMonthMode = false
        for (column in 0..7) {
            universalDay.setTime(mCursorDay)
            // Month mode is decided again for each column from the cursor date, and is reset after
            // the column.
            if (mCursorDay.month != targetMonth && targetMonth != -1) isMonthMode = true

            mToday = mCursorDay.isEqual(todayCalendarDay)

            // Column 0 and column 1 share the first date, so a match in column 0 is replaced by
            // column 1.
            if ((context as? MainActivity)?.coWorkCursorDate == universalDay.date) mTodayColumn = column
            mCurrentY = 0f
            left = column * mColumnWidth
            right = (column + 1) * mColumnWidth

            for (row in 0..CompanyManager.coworkGroups.size) {
                if (row == 0) {
                    mRowHeight = 23.toPxF
                    top = mCurrentY
                    bottom = mRowHeight + mCurrentY
                    mCurrentY = bottom
                    if (column > 0) {
                        if (mToday) canvas.drawRect(left, top, right, bottom, PaintManager.todayPaint)
                        // draw day
                        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                        var dayText = "${calendar[Calendar.DAY_OF_MONTH]}"
                        // Header alpha: 255 normally. In month mode it is 127 (dark) or 51 (light)
                        // when ConfigManager.isVisibleMonth is set, and 0 (hidden) when it is not.
                        val alpha = if (isMonthMode) {
                            if (ConfigManager.isVisibleMonth) {
                                if (ThemeUtil.isDarkMode(resources.configuration)) 255 / 2 else 255 / 5
                            } else 0
                        } else 255
                        PaintManager.coWorkDayTextPaint.color = when (dayOfWeek) {
                            Calendar.SUNDAY -> Color.argb(alpha, 0xd6, 0x39, 0x39)
                            Calendar.SATURDAY -> Color.argb(alpha, 0x43, 0x78, 0xc8)
                            else -> if (ThemeUtil.isDarkMode(resources.configuration)) Color.argb(alpha, 200, 200, 200) else Color.argb(alpha, 60, 60, 60)
                        }

                        Realm.getDefaultInstance().use { realm ->
                            val date = SelectedDayHolder(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).date
                            realm.holidayDao().findFirst(date)?.apply {
                                // A holiday name over 3 characters is cut and followed by "..".
                                // For example, day 5 with name "ABCDE" shows "5.ABC..". Holidays
                                // marked is_holiday use the Sunday color.
                                val text = this.name.let { if (it.length > 3) it.substring(0, 3) + ".." else it }
                                dayText = "$dayText.$text"
                                if (this.is_holiday) PaintManager.coWorkDayTextPaint.color = Color.argb(alpha, 0xd6, 0x39, 0x39)
                            }
                        }

                        val cell = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

                        drawCenteredText(canvas, cell, PaintManager.coWorkDayTextPaint, dayText)
                    }

                    // A divider under the header row, drawn in every column including the label
                    // column.
                    canvas.drawRect(left, mCurrentY - 1.toPx, right, mCurrentY, PaintManager.getCoWorkDividerPaint(resources, 0))
                } else {
                    // Row height is 45dp plus 13dp for each line recorded for this user.
                    mRowHeight = 45.toPxF + 13.toPx * sizeArray.get(CompanyManager.coworkGroups[row - 1].user_id)
                    val rowTop = mCurrentY

                    // Hidden groups draw nothing and leave mCurrentY unchanged, so they take no
                    // vertical space.
                    if (CompanyManager.coworkGroups[row - 1].isCoworkVisible) {
                        top = mCurrentY + 2.toPx * mDisplayDayCount
                        bottom = top + mRowHeight
                        mCurrentY = bottom

                        if (column == 0) {
                            val cell = RectF(left, top, right, bottom)
                            val group = CompanyManager.coworkGroups[row - 1].group
                            if (isMyGroupAt(row - 1)) {
                                PaintManager.coWorkBackgroundPaint.color =
                                    if (ThemeUtil.isDarkMode(resources.configuration)) {
                                        Color.parseColor("#323232")
                                    } else {
                                        Color.parseColor("#fefcdc")
                                    }
                                canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)
                            } else {
                                PaintManager.coWorkBackgroundPaint.color = ColorResolverHolder.getColor(resources, ColorRes.main_background)
                                canvas.drawRect(left, top, right, bottom, PaintManager.coWorkBackgroundPaint)
                            }
                            drawDivider(canvas, cell, true)
                            // The bottom divider is drawn only for rows below the limit given to
                            // setSize.
                            if (row < mGroupLimit) drawDivider(canvas, cell, false)

                            val text = group
                            PaintManager.getCoWorkGroupTextPaint(resources).getTextBounds(text, 0, text.length, mGroupTextBounds)

                            // Names that fit are centred on one line. Otherwise the longest prefix
                            // within the width minus 6dp ends the first line, and the rest is cut
                            // until it fits as the second line.
                            if (PaintManager.getCoWorkGroupTextPaint(resources).measureText(text) < cell.width()) {
                                val textPaint = PaintManager.getCoWorkGroupTextPaint(resources)
                                val textBounds = Rect()
                                textPaint.getTextBounds(text, 0, text.length, textBounds)
                                canvas.drawText(
                                    text,
                                    cell.centerX() - (textPaint.measureText(text)) / 2f,
                                    cell.centerY() + (textBounds.height().toFloat()) / 2f,
                                    textPaint
                                )
                            } else {
                                var size = text.length
                                var s = text
                                while (mGroupTextBounds.width() > cell.width() - 6.toPx && s.isNotEmpty()) {
                                    s = s.substring(0, s.length - 1)
                                    size = s.length
                                    PaintManager.getCoWorkGroupTextPaint(resources).getTextBounds(s, 0, s.length, mGroupTextBounds)
                                }
                                // For example, if only the first 6 of 10 characters fit, the name
                                // becomes "abcdef\nghij".
                                s = StringBuilder(text).also { it.insert(size, "\n") }.toString()

                                var i = 0
                                for (item in s.split("\n")) {
                                    val height = cell.height()
                                    val width = cell.width()
                                    PaintManager.getCoWorkGroupTextPaint(resources).getTextBounds(item, 0, item.length, mGroupTextBounds)

                                    var line = item
                                    while (mGroupTextBounds.width() > cell.width() - 6.toPx) {
                                        line = line.substring(0, line.length - 1)
                                        PaintManager.getCoWorkGroupTextPaint(resources).getTextBounds(line, 0, line.length, mGroupTextBounds)
                                    }

                                    val x = cell.left + width / 2f - mGroupTextBounds.width() / 2f - mGroupTextBounds.left
                                    val y = cell.top + height / 2f + mGroupTextBounds.height() / 2f - mGroupTextBounds.bottom + if (i == 0) -mGroupTextBounds.height() / 2 - 3f else if (i == 1) mGroupTextBounds.height() / 2 + 3f else 0f

                                    canvas.drawText(line, x, y, PaintManager.getCoWorkGroupTextPaint(resources))
                                    i++
                                }
                            }
                        } else drawDayCell(canvas, column, row)
                    }
                    // When the company changes between rows (except in group-share mode), a 3dp
                    // bar is drawn just above the row's top.
                    if (mCompanyId != CompanyManager.coworkGroups[row - 1].company && !isGroupShare) {
                        val defaultPadding = 3.toPx
                        mCompanyId = CompanyManager.coworkGroups[row - 1].company
                        mDisplayDayCount++
                        canvas.drawRect(0f, rowTop - defaultPadding, width.toFloat(), rowTop, PaintManager.getCoWorkDividerPaint(resources, 1.toPx))
                    }
                    mDisplayDayCount = 0
                }
            }

            CompanyManager.company.apply {
                mCompanyId = this?.id ?: -1
            }
            if (column > 0) {
                // Column 0 reuses the first date for the label column, so the cursor moves forward
                // only after day columns.
                mCursorDay.addDay(1)
                calendar.time = mCursorDay.date
            }
            isMonthMode = false
        }

        // A 3dp bar at the bottom of the last drawn row closes the grid.
        canvas.drawRect(0f, bottom - 3.toPx, width.toFloat(), bottom, PaintManager.getCoWorkDividerPaint(resources, 1.toPx))

        // Outlines the cursor column, inset by the line's stroke width and ending above the 3dp
        // bottom bar. The horizontal lines extend 1px past each side so the corners meet.
        if (mTodayColumn != -1) {
            val x1 = mTodayColumn * mColumnWidth
            val x2 = (mTodayColumn + 1) * mColumnWidth
            val y1 = 0f
            val y2 = height.toFloat()
            val lineDelta = 1f
            canvas.drawLine(x1 - lineDelta, 1f * PaintManager.coWorkTodayLinePaint.strokeWidth + y1, x2 + lineDelta, 1f * PaintManager.coWorkTodayLinePaint.strokeWidth + y1, PaintManager.coWorkTodayLinePaint)
            canvas.drawLine(x2, 1f * PaintManager.coWorkTodayLinePaint.strokeWidth + y1, x2, y2 - 1f * PaintManager.coWorkTodayLinePaint.strokeWidth - 3.toPx, PaintManager.coWorkTodayLinePaint)
            canvas.drawLine(x2 + lineDelta, y2 - 1f * PaintManager.coWorkTodayLinePaint.strokeWidth - 3.toPx, x1 - lineDelta, y2 - 1f * PaintManager.coWorkTodayLinePaint.strokeWidth - 3.toPx, PaintManager.coWorkTodayLinePaint)
            canvas.drawLine(x1, y2 - 1f * PaintManager.coWorkTodayLinePaint.strokeWidth - 3.toPx, x1, 1f * PaintManager.coWorkTodayLinePaint.strokeWidth + y1, PaintManager.coWorkTodayLinePaint)
        }
        // Resetting both cursors lets the next draw start from the first day again.
        calendar.time = mFirstDay
        mCursorDay.mCalendar.time = mFirstDay
        mToday = false
    }

    /**
     * Date cursor that advances one day per day column during onDraw.
     */
    private val mCursorDay: CalendarDay = CalendarDay()
    /**
     * The current column's date, copied from mCursorDay and read by drawDayCell.
     */
    val universalDay = SelectedDayHolder()
    private var mToday = false
    private var mTodayColumn = -1
    private var mCurrentY = 0f
    private var mGroupLimit = 0

    /**
     * Keyed by 0-based row index, with seven entries per row for columns 1 to 7.
     */
    private val mWorkTypeArray = SparseArray<ArrayList<WorkTypeG?>>()
    /**
     * Memos, vacation types and vacations are keyed by the group entry's user_id.
     */
    var memoArray = SparseArray<List<MemoDto>>()
    var vacationTypeArray = SparseArray<List<VacationTypeDto>>()
    var vacationDataArray = SparseArray<List<VacationDataDto>>()

    /**
     * Per user_id, the largest number of memo and vacation lines on any day of the week. It drives
     * row heights both in drawing and in hit-testing.
     */
    var sizeArray = SparseIntArray()

    private var listener: CoWorkClickListener? = null

    fun setListener(listener: CoWorkClickListener) {
        this.listener = listener
    }

    /**
     * Sets mGroupLimit, which decides which label cells get a bottom divider.
     */
    fun setSize(size: Int) {
        mGroupLimit = size
    }

    /**
     * A press counts as a tap only if ACTION_UP arrives within 300 ms of ACTION_DOWN. Longer
     * presses return false on ACTION_UP. Returning true otherwise keeps the gesture so the up
     * event arrives.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            mTouchDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - mTouchDownTime < 300L) {
                mTouchX = event.x
                mTouchY = event.y
            } else return false

            // Taps in the first eighth of the width are treated as group taps, and other columns
            // as day taps.
            val column = (mTouchX / (width / 8)).toInt()
            if (column <= 0) {
                for (i in 0 until sizeArray.size()) {
                    sizeArray.keyAt(i)
                    sizeArray.valueAt(i)
                }
                // Subtracting the header height makes touchY measured from the top of the first
                // group row.
                val rowTop = 23.3f * Resources.getSystem().displayMetrics.density
                val touchY = (mTouchY - rowTop).toInt()

                var tmpYAxis = 0
                // Bands are 45dp plus 13dp per line, starting below the 23.3dp header and walking
                // the visible groups in drawing order. The index passed on is the position in
                // CompanyManager.coworkGroups.
                for ((index, group) in CompanyManager.coworkGroups.withIndex()) {
                    if (!group.isCoworkVisible) continue
                    val size = sizeArray.get(group.user_id, 0)
                    val row = (tmpYAxis + 45.toPx) + 13.toPx * size
                    // Both ends are inclusive, so a tap exactly on a border goes to the upper
                    // group.
                    if (tmpYAxis <= touchY && touchY <= row) {
                        listener?.onClickCoWorkGroup(index)
                        break
                    }
                    tmpYAxis = row
                }
            } else {
                // Column n maps to the first day plus n - 1 days, matching how onDraw places
                // dates.
                val day = SelectedDayHolder(CalendarDay(mFirstDay))
                day.addDay(column - 1)
                listener?.onClickCoWorkDay(day.date)
            }
            // Calls performClick so accessibility services see the tap as a click.
            performClick()
        }
        return true
    }

    /**
     * Runs the normal click handling and always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

}
