/*
 * Holds the small lists of the memo edit screen. Every item is a single TextView made by chip and
 * styled by paint. The lists are colour presets with an add button, the memo's alarms, its labels,
 * and the weekday and work-type repeat pickers. The two repeat pickers read and write their choice
 * through a SlidingTabMemoViewModel and redraw themselves after each tap. The other lists only
 * show what setList or initData gives them and pass taps to their listener. Colour strings are
 * read through parseColor, which falls back to white.
 */
package adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.WorkType
import viewmodel.SlidingTabMemoViewModel
import java.text.DateFormatSymbols

/** A row or chip that is one TextView. */
class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

/**
 * Builds a chip with no parent: 10dp side padding, 6dp top and bottom padding, centred text in the
 * main text colour.
 */
internal fun chip(parent: ViewGroup): TextHolder {
    val density = parent.resources.displayMetrics.density
    val view = TextView(parent.context).apply {
        setPadding((10 * density).toInt(), (6 * density).toInt(), (10 * density).toInt(), (6 * density).toInt())
        gravity = Gravity.CENTER
        setTextColor(parent.resources.getColor(R.color.main_textColor, null))
        // No layout params of its own: the list's layout manager (flexbox for chips) gives them.
    }
    return TextHolder(view)
}

/** A chip's look: its fill, and whether it is chosen (a border in the text colour). */
internal fun TextView.paint(fill: Int, chosen: Boolean) {
    // Makes a new drawable on every call, so chips never share a background. The border uses
    // currentTextColor, so set the text colour before calling paint, as the preset swatches do.
    background = GradientDrawable().apply {
        cornerRadius = 12 * resources.displayMetrics.density
        setColor(fill)
        if (chosen) setStroke((2 * resources.displayMetrics.density).toInt(), currentTextColor)
    }
    // Also records the choice in the view's selected state.
    isSelected = chosen
}

/**
 * ColorPresetAdapter gives onClickPreset the tapped swatch's position and always passes action 0.
 */
interface ColorPresetListener {
    fun onClickAdd()
    fun onClickPreset(position: Int, action: Int)
    fun onLongClickPreset(position: Int)
}

/** The memo colour presets as swatches, then an add button. */
class ColorPresetAdapter : RecyclerView.Adapter<TextHolder>() {
    private var listener: ColorPresetListener? = null
    private var presets: List<ColorPreset> = emptyList()
    private var showText = true
    private var deleteMargin = false
    /**
     * The minimum chip size in dp, converted to pixels at bind; 35 by 25 unless setSize changes
     * it.
     */
    private var width = 35f
    private var height = 25f

    /**
     * These setters don't redraw, so call them before setList or before the first bind.
     */
    fun setShowText(show: Boolean) { showText = show }
    fun setDeleteMargin(delete: Boolean) { deleteMargin = delete }
    fun setSize(width: Float, height: Float) { this.width = width; this.height = height }
    fun setListener(listener: ColorPresetListener) { this.listener = listener }
    fun setList(list: List<ColorPreset>) { presets = list; notifyDataSetChanged() }

    /**
     * One more than the presets, because the last position is the add button.
     */
    override fun getItemCount() = presets.size + 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val density = holder.textView.resources.displayMetrics.density
        holder.textView.minWidth = (width * density).toInt()
        holder.textView.minHeight = (height * density).toInt()
        // Drops only the side padding and keeps chip's top and bottom padding.
        if (deleteMargin) holder.textView.setPadding(0, holder.textView.paddingTop, 0, holder.textView.paddingBottom)
        // The add button sits at position presets.size; with 3 presets it is position 3.
        if (position == presets.size) {
            holder.textView.text = "+"
            holder.textView.paint(Color.TRANSPARENT, true)
            holder.textView.setOnClickListener { listener?.onClickAdd() }
            // Cleared because a recycled view may have been a swatch with a long-press handler.
            holder.textView.setOnLongClickListener(null)
        } else {
            val preset = presets[position]
            // Shows a sample letter in the preset's text colour on its fill, unless showText is
            // off.
            holder.textView.text = if (showText) "A" else ""
            holder.textView.setTextColor(preset.textColor)
            holder.textView.paint(preset.shapeColor, false)
            // bindingAdapterPosition is read at tap time, so the position is still right after
            // items move without a rebind.
            holder.textView.setOnClickListener { listener?.onClickPreset(holder.bindingAdapterPosition, 0) }
            holder.textView.setOnLongClickListener { listener?.onLongClickPreset(holder.bindingAdapterPosition); true }
        }
    }
}

/** The memo alarm dialog's choice: ring that many minutes before the start. */
interface AlarmSelectListener {
    fun onClickMemoAlarmItem(ringBeforeMinute: Int)
}

/**
 * MemoAlarmAdapter itself calls only onClickRingDelete, and passes it the alarm's minutes.
 */
interface MemoAlarmAdapterListener {
    fun onClickRingTime(ringBeforeMinute: Int)
    fun onClickMemoAlarmAdd()
    /** The alarm of that many minutes is removed. */
    fun onClickRingDelete(position: Int)
}

/** The memo's alarms, each as "N before ×": a tap removes it. */
class MemoAlarmAdapter : RecyclerView.Adapter<TextHolder>() {
    private var listener: MemoAlarmAdapterListener? = null
    private var times: List<Int> = emptyList()
    /**
     * Passed with each alarm's minutes to Memo.getAlarmString. Changing it redraws nothing until
     * initData or another notify.
     */
    var isAllDay = true

    fun setListener(listener: MemoAlarmAdapterListener) { this.listener = listener }
    /**
     * A null list shows no alarms.
     */
    fun initData(list: List<Int>?) { times = list.orEmpty(); notifyDataSetChanged() }

    override fun getItemCount() = times.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent).apply {
        // Alarms are full-width, start-aligned rows, not centred chips.
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.START
    }
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val minute = times[position]
        holder.textView.text = holder.textView.resources.getString(R.string.memo_alarm_remove_item,
            Memo.getAlarmString(holder.textView.resources, minute, isAllDay))
        // Reports the minute value rather than the row position, so the listener removes the alarm
        // by its value.
        holder.textView.setOnClickListener { listener?.onClickRingDelete(minute) }
    }
}

/** The labels on the memo, as chips in their colours. */
class MemoLabelAdapter : RecyclerView.Adapter<TextHolder>() {
    private var labels: List<MemoLabel> = emptyList()

    /**
     * A null list shows no labels.
     */
    fun setList(list: List<MemoLabel>?, text: String?) { labels = list.orEmpty(); notifyDataSetChanged() }

    override fun getItemCount() = labels.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.textView.text = labels[position].name
        holder.textView.paint(parseColor(labels[position].color), false)
    }
}

/**
 * Falls back to white when Color.parseColor rejects the string, so a bad colour string doesn't
 * throw out of a bind.
 */
internal fun parseColor(color: String): Int = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { Color.WHITE }

/** The seven weekdays (Sunday first): the one chosen is the weekday the memo repeats on. */
class RepeatWeekAdapter : RecyclerView.Adapter<TextHolder>() {
    private var viewModel: SlidingTabMemoViewModel? = null
    /**
     * shortWeekdays is indexed by the Calendar weekday constants, SUNDAY = 1 to SATURDAY = 7, with
     * index 0 left empty; that is why bind uses position + 1.
     */
    private val names = DateFormatSymbols.getInstance().shortWeekdays

    /**
     * Without a view model the days still show, but none is chosen and taps do nothing.
     */
    fun setViewModel(vm: SlidingTabMemoViewModel) { viewModel = vm; notifyDataSetChanged() }

    override fun getItemCount() = 7
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val weekday = position + 1
        val vm = viewModel
        holder.textView.text = names[weekday]
        // A day is chosen only when weekly repeat is on and its weekday matches. With repeatWeek
        // 3, position 2 (Tuesday) gets the border.
        holder.textView.paint(Color.TRANSPARENT, vm?.isRepeatWeek?.value == true && vm.repeatWeek.value == weekday)
        holder.textView.setOnClickListener {
            vm?.setRepeatWeek(weekday)
            // Redraws every day so the previously chosen one loses its border.
            notifyDataSetChanged()
        }
    }
}

/** The workplace's work types: the one chosen is the work the memo repeats on. */
class RepeatWorkAdapter : RecyclerView.Adapter<TextHolder>() {
    private var viewModel: SlidingTabMemoViewModel? = null

    fun setViewModel(vm: SlidingTabMemoViewModel) { viewModel = vm; notifyDataSetChanged() }

    /**
     * Read live from the view model on every call, so the count and the rows follow
     * workTypeObservable without keeping a copy. A change there shows only after some notify.
     */
    private val workTypes: List<WorkType> get() = viewModel?.workTypeObservable?.value.orEmpty()

    override fun getItemCount() = workTypes.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = chip(parent)
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        // Without a view model workTypes is empty and the count is 0, so this return only narrows
        // the nullable type.
        val vm = viewModel ?: return
        val name = workTypes[position].name
        holder.textView.text = name
        // Matched by name, so two work types with the same name are both marked as chosen.
        holder.textView.paint(Color.TRANSPARENT, vm.isRepeatWork.value == true && vm.repeatWork.value == name)
        holder.textView.setOnClickListener {
            vm.setRepeatWork(name)
            notifyDataSetChanged()
        }
    }
}
