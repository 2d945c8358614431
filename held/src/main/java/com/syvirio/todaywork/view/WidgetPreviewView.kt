/*
 * Renders a preview of a widget by inflating one of several widget layouts into this
 * ConstraintLayout according to an integer type. updateLayout rebuilds the child tree and refills
 * the public view lists and backgroundImageView, and every styling setter then reads them, so
 * styling only reaches the views that exist at call time. setType stores the type and rebuilds,
 * which discards theme, alpha and sizing applied earlier, so callers reapply those after changing
 * type. setTheme picks a light or dark look from an int supplied by ThemeManager, while
 * setWidgetAlpha, setMemoSize and setWorkTypeSize adjust transparency, text sizes and cell sizes.
 */
package com.syvirio.todaywork.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvirio.todaywork.R
import com.syvirio.todaywork.dialog.ThemeManager

class WidgetPreviewView : ConstraintLayout {

    // 1-3: day widgets, 4: week, 5: month, 6-9: co-week
    private var type = 3
    /**
     * Set by updateLayout only for types 1 to 9; with any other type it keeps its previous value,
     * or stays uninitialized and throws on its first read.
     */
    lateinit var backgroundImageView: ImageView
    /**
     * Filled in layout order by updateLayout; for types 1 to 4, index i of dayViews, workTypeViews
     * and memoViews refers to the same day slot.
     */
    val workTypeViews = arrayListOf<TextView>()
    val memoViews = arrayListOf<TextView>()
    /**
     * For co-week types only day header texts are collected here and nothing is added to
     * workTypeViews or memoViews, so the list lengths differ.
     */
    val dayViews = arrayListOf<TextView>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is built with the default type 3 before any attribute is looked at, so every
     * instance starts with the three-day layout until setType is called.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        updateLayout()
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.OtherAppView, defStyleAttr, 0
            ).apply { setTypeArray(this) }
        }
    }

    /**
     * Recycles the styled attributes without reading any value from them, so XML attributes leave
     * type unchanged.
     */
    private fun setTypeArray(array: TypedArray) {
        array.recycle()
    }

    /**
     * Children are removed and the three lists cleared first, so repeated calls don't stack
     * layouts or keep references to detached views. The first when picks the layout and the second
     * collects its views, so both must change together when a type is added; a type outside 1 to 9
     * inflates the three-day layout but matches no lookup branch, leaving the lists empty.
     */
    fun updateLayout() {
        removeAllViews()
        dayViews.clear()
        workTypeViews.clear()
        memoViews.clear()
        val layoutId = when (type) {
            1 -> R.layout.layout_widget_day1
            2 -> R.layout.layout_widget_day2
            3 -> R.layout.layout_widget_day3
            4 -> R.layout.layout_widget_week
            5 -> R.layout.layout_widget_month
            in 6..9 -> {
                R.layout.layout_widget_co_week
            }
            else -> R.layout.layout_widget_day3
        }
        // Passing this as the root attaches the inflated views to this view, so the findViewById
        // calls below search them.
        inflate(context, layoutId, this)
        when (type) {
            1 -> {
                dayViews.add(findViewById(R.id.layoutWidgetDay1_day1_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay1_workType1_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay1_memo1_textView))
                backgroundImageView = findViewById(R.id.layoutWidgetDay1_background_imageView)
            }
            2 -> {
                dayViews.add(findViewById(R.id.layoutWidgetDay2_day1_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay2_day2_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay2_workType1_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay2_workType2_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay2_memo1_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay2_memo2_textView))
                backgroundImageView = findViewById(R.id.layoutWidgetDay2_background_imageView)
            }
            3 -> {
                dayViews.add(findViewById(R.id.layoutWidgetDay3_day1_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay3_day2_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay3_day3_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay3_workType1_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay3_workType2_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay3_workType3_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay3_memo1_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay3_memo2_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay3_memo3_textView))
                backgroundImageView = findViewById(R.id.layoutWidgetDay3_background_imageView)
            }
            4 -> {
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day1_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day2_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day3_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day4_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day5_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day6_textView))
                dayViews.add(findViewById(R.id.layoutWidgetDay7_day7_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType1_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType2_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType3_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType4_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType5_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType6_textView))
                workTypeViews.add(findViewById(R.id.layoutWidgetDay7_workType7_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo1_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo2_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo3_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo4_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo5_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo6_textView))
                memoViews.add(findViewById(R.id.layoutWidgetDay7_memo7_textView))
                backgroundImageView = findViewById(R.id.layoutWidgetDay7_background_imageView)
            }
            5 -> {
                // The resource arrays hold view ids, one per week container and one per day slot;
                // the same day ids repeat inside each week, so each lookup is scoped to that
                // week's view. Only the first 3 weeks are read, giving at most 21 entries per
                // list; ids that are not found are skipped, so the lists can end up shorter.
                val monthWeeks = context.resources.obtainTypedArray(R.array.widgetPreview_monthWeek)
                for (week in 0 until 3) {
                    // After removeAllViews the first child is the first view added by the inflate
                    // above, so the week lookup starts there.
                    val weekView = getChildAt(0)?.findViewById<ConstraintLayout>(monthWeeks.getResourceId(week, 0))
                    val dayViewList =
                        context.resources.obtainTypedArray(R.array.widgetPreview_monthDay)
                    val workTypeViewList =
                        context.resources.obtainTypedArray(R.array.widgetPreview_monthWorkType)
                    val memoViewList =
                        context.resources.obtainTypedArray(R.array.widgetPreview_monthMemo)
                    for (day in 0 until 7) {
                        weekView?.findViewById<TextView>(dayViewList.getResourceId(day, 0))
                            ?.also {
                                dayViews.add(it)
                            }
                        weekView?.findViewById<TextView>(workTypeViewList.getResourceId(day, 0))
                            ?.also {
                                workTypeViews.add(it)
                            }
                        weekView?.findViewById<TextView>(memoViewList.getResourceId(day, 0))
                            ?.also {
                                memoViews.add(it)
                            }
                    }
                    // These three arrays are obtained again for every week and recycled at the end
                    // of it, 3 times in all.
                    dayViewList.recycle()
                    workTypeViewList.recycle()
                    memoViewList.recycle()
                }
                monthWeeks.recycle()
                backgroundImageView = findViewById(R.id.layoutWidgetMonth_background_imageView)
            }
            in 6..9 -> {
                val dayLayout = findViewById<ViewGroup>(R.id.layoutWidgetCoWeek_day_layout)
                // Day header texts are the day layout's direct children in order, keeping only
                // those that are NotoTextView.
                for (i in 0 until dayLayout.childCount) {
                    (dayLayout.getChildAt(i) as? NotoTextView)?.also {
                        dayViews.add(it)
                    }
                }
                val groupLayout1 = findViewById<View>(R.id.layoutWidgetCoWeek_group1_layout) as? ConstraintLayout
                val groupLayout2 = findViewById<View>(R.id.layoutWidgetCoWeek_group2_layout) as? ConstraintLayout
                val groupLayout3 = findViewById<View>(R.id.layoutWidgetCoWeek_group3_layout) as? ConstraintLayout
                // Each group layout holds a child with the same group text id, so the lookup runs
                // inside each group to label them A, B and C in turn.
                groupLayout1?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.text = "A"
                groupLayout2?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.text = "B"
                groupLayout3?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.text = "C"
                // Type 8 hides the inner layout of every group
                if (type == 8) {
                    groupLayout1?.findViewById<View>(R.id.layoutWidgetCoWeek_group_layout)?.visibility = View.GONE
                    groupLayout2?.findViewById<View>(R.id.layoutWidgetCoWeek_group_layout)?.visibility = View.GONE
                    groupLayout3?.findViewById<View>(R.id.layoutWidgetCoWeek_group_layout)?.visibility = View.GONE
                }
                backgroundImageView = findViewById(R.id.layoutWidgetCoWeek_background_imageView)
            }
        }
    }

    /**
     * Maps the index to a text size in sp, the unit TextView.textSize takes: 0 gives 6, 1 gives 8,
     * 2 gives 10, and any other value falls back to 8. Only memo views of the current layout
     * change, so call it again after setType.
     */
    fun setMemoSize(memoSize: Int) {
        memoViews.forEach {
            val textSize = when (memoSize) {
                0 -> 6f
                1 -> 8f
                2 -> 10f
                else -> 8f
            }
            it.textSize = textSize
        }
    }

    /**
     * A theme value of 0 gives the light look: co-week backgrounds are tinted white, other types
     * drop the tint, and day labels turn grey. Any other value tints every background black and
     * makes day labels white. Only day labels, the three-day dividers and the co-week group labels
     * are recolored; work type and memo texts keep their colors.
     */
    fun setTheme(themeNo: Int) {
        val theme = ThemeManager.getTheme(themeNo, context)
        if (theme == 0) {
            if (type in 6..9) {
                backgroundImageView.setColorFilter(Color.WHITE)
            } else {
                backgroundImageView.colorFilter = null
            }
            dayViews.forEach { it.setTextColor(Color.parseColor("#727171")) }
            // Only the three-day layout has these two dividers; the ?. calls skip a divider that
            // is not found.
            if (type == 3) {
                findViewById<View>(R.id.layoutWidgetDay3_divider1_view)?.setBackgroundColor(
                    Color.parseColor("#f1f1f1")
                )
                findViewById<View>(R.id.layoutWidgetDay3_divider2_view)?.setBackgroundColor(
                    Color.parseColor("#f1f1f1")
                )
            } else if (type == 6 || type == 7 || type == 8 || type == 9) {
                val group1Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group1_layout) as? ConstraintLayout
                val group2Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group2_layout) as? ConstraintLayout
                val group3Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group3_layout) as? ConstraintLayout
                group1Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.parseColor("#5a5a5a"))
                group2Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.parseColor("#5a5a5a"))
                group3Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.parseColor("#5a5a5a"))
            }
        } else {
            backgroundImageView.setColorFilter(Color.BLACK)
            dayViews.forEach { it.setTextColor(Color.WHITE) }
            if (type == 3) {
                findViewById<View>(R.id.layoutWidgetDay3_divider1_view)?.setBackgroundColor(
                    Color.parseColor("#1e1e1e")
                )
                findViewById<View>(R.id.layoutWidgetDay3_divider2_view)?.setBackgroundColor(
                    Color.parseColor("#1e1e1e")
                )
            } else if (type == 6 || type == 7 || type == 8 || type == 9) {
                val group1Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group1_layout) as? ConstraintLayout
                val group2Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group2_layout) as? ConstraintLayout
                val group3Layout = findViewById<View>(R.id.layoutWidgetCoWeek_group3_layout) as? ConstraintLayout
                group1Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.WHITE)
                group2Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.WHITE)
                group3Layout?.findViewById<NotoTextView>(R.id.layoutWidgetCoWeek_group_textView)?.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Rebuilding recreates every child view, so memo size, work type size, theme and alpha set
     * before this call are lost and must be set again.
     */
    fun setType(type: Int) {
        this.type = type
        updateLayout()
    }

    /**
     * Applies the same alpha to the background image and to the dividers of the three-day and
     * co-week layouts; the day, work type and memo texts keep their own alpha.
     */
    fun setWidgetAlpha(transAlpha: Float) {
        backgroundImageView.alpha = transAlpha
        if (type == 3) {
            findViewById<View>(R.id.layoutWidgetDay3_divider1_view).alpha = transAlpha
            findViewById<View>(R.id.layoutWidgetDay3_divider2_view).alpha = transAlpha
        } else if (type == 6 || type == 7 || type == 8 || type == 9) {
            findViewById<View>(R.id.layoutWidgetCoWeek_weekDivider_view).alpha = transAlpha
            // A lookup from this view returns the first view with that id, and each
            // ConstraintLayout child of it is searched for its own bottom and group dividers.
            val groupLayout = findViewById<LinearLayout>(R.id.layoutWidgetCoWeek_group_layout)
            for (i in 0 until groupLayout.childCount) {
                val workWeekLayout = groupLayout.getChildAt(i) as? ConstraintLayout
                workWeekLayout?.findViewById<View>(R.id.layoutWidgetCoWeek_bottomDivider_view)?.alpha =
                    transAlpha
                workWeekLayout?.findViewById<View>(R.id.layoutWidgetCoWeek_groupDivider_view)?.alpha =
                    transAlpha
            }
        }
    }

    /**
     * Each work type view becomes a square of 13, 18 or 22 dp for index 0, 1 or 2 (18 otherwise)
     * with text of 9, 12 or 14 sp. The dp value is scaled by the system display density and
     * truncated: index 1 at density 2.625 gives 18 × 2.625 = 47.25, so 47 px.
     */
    fun setWorkTypeSize(workTypeSize: Int) {
        workTypeViews.forEach {
            // Size in dp converted to pixels
            val pxSize = (when (workTypeSize) {
                0 -> 13
                1 -> 18
                2 -> 22
                else -> 18
            } * Resources.getSystem().displayMetrics.density).toInt()
            // The params are changed and then assigned back through the setter, so the view lays
            // itself out again at the new size.
            val lp = it.layoutParams
            lp.width = pxSize
            lp.height = pxSize
            it.layoutParams = lp
            val textSize = when (workTypeSize) {
                0 -> 9f
                1 -> 12f
                2 -> 14f
                else -> 12f
            }
            it.textSize = textSize
        }
    }
}
