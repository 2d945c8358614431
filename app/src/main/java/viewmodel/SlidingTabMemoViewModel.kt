/*
 * Holds one memo's editing state in LiveData and stores it in Room. The constructor reads every
 * label and, for an existing id, the memo on the shared single-thread executor; load then copies
 * the memo into the fields on the main thread. Setters change only the fields. onClickSave builds
 * a Memo from them, and store writes it with its label links and alarms. The repeat actions change
 * the stored series relative to the opened day (dayUtc), while the list helpers call Room directly
 * and so belong on that executor.
 */
package viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import calendar.CalendarDay
import com.syvirio.todaywork.MemoActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.MemoLabelCrossRef
import com.syvirio.todaywork.data.asLiveData
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.ColorPreset
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import scheduler.PendingIntentFlags
import util.MemoSortOrder
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors

/**
 * One memo being written or edited (MemoActivity), and the memo actions of the day panel and the
 * month list, all on the Room memo database. id -1 is a new memo on date's day; another id is the
 * stored memo, opened on date's day (for a repeating memo, the occurrence on that day).
 */
class SlidingTabMemoViewModel(application: Application, private val memoId: Long, openDate: Date) : AndroidViewModel(application) {

    private val dao = TodayDatabase.getInstance(application).memoDao()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Holds work types and colour presets; it is opened with the model and closed in onCleared.
     */
    private val realm = Realm.getDefaultInstance()

    /** The day the screen was opened on, in the device's zone. */
    private val openDay = CalendarDay(openDate)

    /** The stored memo (null while new or not read yet). */
    private var stored: Memo? = null
    /**
     * The stored memo's labels as loaded; isNeedSaveCheck compares them with label.
     */
    private var storedLabels: List<MemoLabel> = emptyList()

    val text = MutableLiveData("")
    /**
     * A new memo starts on the opened day, at the current hour with minute 0.
     */
    val date = MutableLiveData<Date>(defaultStart())
    val endDate = MutableLiveData<Date?>(null)
    /**
     * The all-day choice and the colours carry over from the last memo edited, through
     * MemoActivity's static fields.
     */
    val isAllDay = MutableLiveData(MemoActivity.lastMemoAllDay)
    val color = MutableLiveData(MemoActivity.lastMemoColor)
    val backgroundColor = MutableLiveData<Int?>(MemoActivity.lastBackgroundColor)
    /** Set after each colour change; the screen rebinds its colours. */
    val colorObservable = MutableLiveData<Int>()
    val isRepeatWork = MutableLiveData(false)
    val repeatWork = MutableLiveData("")
    val isRepeatWeek = MutableLiveData(false)
    /** Calendar's weekday, 1 = Sunday .. 7 = Saturday. */
    val repeatWeek = MutableLiveData(-1)
    val isRepeatDay = MutableLiveData(false)
    /** 1: every month on repeatDay, 2: every year on repeatMonth/repeatDay. */
    val mode = MutableLiveData(1)
    /**
     * The monthly and yearly repeat start on the opened day. CalendarDay's month is 0-based, hence
     * the +1.
     */
    val repeatDay = MutableLiveData(openDay.day)
    val repeatMonth = MutableLiveData(openDay.month + 1)
    val isLunarRepeat = MutableLiveData(false)
    val repeatEnd = MutableLiveData<Date?>(null)
    /** Minutes before the start at which the memo rings. */
    val ringList = MutableLiveData<List<Int>>(emptyList())
    /** The labels put on this memo. */
    val label = MutableLiveData<List<MemoLabel>>(emptyList())
    /** Every stored label. */
    val labelList = MutableLiveData<List<MemoLabel>>(emptyList())
    val isDo = MutableLiveData(false)
    val url = MutableLiveData("")
    val imageUri = MutableLiveData<String?>(null)
    var isPreviewImage = false

    /**
     * Live work types of the current company, hidden ones left out; -1 is used when there is no
     * company.
     */
    val workTypeObservable: LiveRealmData<WorkType> =
        realm.workTypeDao().findWorkTypeLiveExceptHidden(CompanyManager.company?.id ?: -1)

    /**
     * The query runs again at each read. The positions used by getColorPreset and saveColorPreset
     * are positions in this list.
     */
    val colorPresets: List<ColorPreset>
        get() = realm.where(ColorPreset::class.java).equalTo("type", ColorPreset.TYPE_MEMO).findAll().toList()

    val memoDate: Date
        get() = date.value ?: defaultStart()

    /**
     * -1 marks a new memo; saving it then uses id 0.
     */
    val isNew: Boolean
        get() = memoId == -1L

    init {
        // Both reads run on the executor. A stored memo that is missing or fails to read leaves
        // the screen as new, with stored still null.
        io {
            val labels = dao.getAllLabel()
            val withLabels = if (isNew) null else try { dao.getMemoWithLabels(memoId) } catch (e: Exception) { null }
            main.post {
                labelList.value = labels
                withLabels?.let { load(it.memo, it.labelList ?: emptyList()) }
            }
        }
    }

    /**
     * Joda's months are 1-based and CalendarDay's 0-based. Opened at 09:42, this gives the opened
     * day at 09:00.
     */
    private fun defaultStart(): Date =
        DateTime(openDay.year, openDay.month + 1, openDay.day, DateTime.now().hourOfDay, 0).toDate()

    private fun load(memo: Memo, labels: List<MemoLabel>) {
        stored = memo
        storedLabels = labels
        text.value = memo.text
        isAllDay.value = memo.isAllDay
        // A repeating memo is shown on the day it was opened on.
        date.value = if (memo.isRepeat() && memo.isAllDay) CalendarDay(openDay).toUTC() else memo.createdAt
        endDate.value = memo.endDate
        color.value = memo.color
        backgroundColor.value = memo.backgroundColor
        isRepeatWork.value = memo.isRepeatWork
        repeatWork.value = memo.repeatWork
        isRepeatWeek.value = memo.isRepeatWeek
        repeatWeek.value = memo.repeatWeek
        isRepeatDay.value = memo.isRepeatDay
        mode.value = memo.repeatMode
        // Without a day repeat, repeatDay and repeatMonth keep the opened day's defaults.
        if (memo.isRepeatDay) {
            repeatDay.value = memo.repeatDayEndDay
            repeatMonth.value = memo.repeatDayEndMonth
        }
        isLunarRepeat.value = memo.isLunarRepeat
        repeatEnd.value = memo.repeatEnd
        ringList.value = memo.ringList
        label.value = labels
        isDo.value = memo.isDo
        url.value = memo.url
        imageUri.value = memo.imageUri
        colorObservable.value = memo.color
    }

    /**
     * All Room work goes through the one executor, so writes run in the order they were asked for.
     */
    private fun io(block: () -> Unit) = executor.execute(block)

    fun setText(value: String) { text.value = value }

    fun setImageUri(uri: Uri?) {
        imageUri.value = uri?.toString()
    }

    /** A change not saved yet: a new memo with text, or a stored one whose text or labels changed. */
    fun isNeedSaveCheck(): Boolean {
        // A new memo needs saving only once its text is not blank. A stored one needs it when the
        // text, the set of label ids (order ignored, so [1, 2] equals [2, 1]), the to-do flag or
        // the ring times differ.
        val memo = stored ?: return !text.value.isNullOrBlank()
        return memo.text != text.value || storedLabels.map { it.labelId }.toSet() != label.value.orEmpty().map { it.labelId }.toSet() ||
            memo.isDo != isDo.value || memo.ringList != ringList.value
    }

    fun setMode(value: Int) {
        mode.value = value
    }

    fun setRepeatDay(value: Int) {
        repeatDay.value = value
    }

    fun onCheckAllDay(allDay: Boolean) {
        isAllDay.value = allDay
        MemoActivity.lastMemoAllDay = allDay
        // All-day memos ring by days, timed memos by minutes: the old choices don't carry over.
        ringList.value = emptyList()
    }

    /** Every week on that weekday (Calendar's 1..7); again on the same weekday turns it off. Only all-day memos repeat. */
    fun setRepeatWeek(weekday: Int) {
        // Ignored for timed memos. Tapping weekday 2 twice turns the repeat on for it, then off
        // again (-1).
        if (isAllDay.value != true) return
        if (isRepeatWeek.value == true && repeatWeek.value == weekday) {
            isRepeatWeek.value = false
            repeatWeek.value = -1
        } else {
            isRepeatWeek.value = true
            repeatWeek.value = weekday
        }
    }

    /** On the days of that work type; again on the same one turns it off. Only all-day memos repeat. */
    fun setRepeatWork(name: String) {
        if (isAllDay.value != true) return
        if (isRepeatWork.value == true && repeatWork.value == name) {
            isRepeatWork.value = false
            repeatWork.value = ""
        } else {
            isRepeatWork.value = true
            repeatWork.value = name
        }
    }

    /**
     * Ignored for timed memos. Only switches the day repeat; its mode and day come from setMode
     * and setRepeatDay.
     */
    fun setRepeatDayOn(on: Boolean) {
        if (isAllDay.value != true) return
        isRepeatDay.value = on
    }

    fun setRepeatEnd(end: Date?) {
        repeatEnd.value = end
    }

    fun setRingBeforeMinute(times: List<Int>) {
        // Kept ascending: [30, 10] becomes [10, 30], so isNeedSaveCheck's list comparison doesn't
        // depend on the order of choice.
        ringList.value = times.sorted()
    }

    fun setLabel(labels: List<MemoLabel>) {
        label.value = labels
    }

    fun setDo(value: Boolean) {
        isDo.value = value
    }

    fun setUrl(value: String) {
        url.value = value
    }

    fun setMemoDate(value: Date) {
        date.value = value
    }

    fun setMemoEndDate(value: Date?) {
        endDate.value = value
    }

    fun setTextColor(value: Int) {
        color.value = value
        MemoActivity.lastMemoColor = value
        colorObservable.value = value
    }

    fun setBackgroundColor(value: Int?) {
        backgroundColor.value = value
        MemoActivity.lastBackgroundColor = value
        // A cleared background notifies with 0, as colorObservable holds a non-null Int.
        colorObservable.value = value ?: 0
    }

    fun getColorPreset(position: Int): ColorPreset? = colorPresets.getOrNull(position)

    fun setMemoColor(position: Int) {
        // A position outside the list changes nothing. The background is set first, so
        // colorObservable ends on the text colour.
        val preset = getColorPreset(position) ?: return
        setBackgroundColor(preset.shapeColor)
        setTextColor(preset.textColor)
    }

    /** Adds a memo colour preset (or changes the one at position). */
    fun saveColorPreset(shapeColor: Int, textColor: Int, position: Int = -1) {
        realm.executeTransaction {
            // Position -1, or any position past the list, finds no preset, so a new one is created
            // with the highest id plus one (5 after 4, 1 in an empty table) and marked as a memo
            // preset.
            val preset = getColorPreset(position) ?: it.createObject(ColorPreset::class.java,
                (it.where(ColorPreset::class.java).max("id")?.toInt() ?: 0) + 1).apply { type = ColorPreset.TYPE_MEMO }
            preset.shapeColor = shapeColor
            preset.textColor = textColor
        }
        colorObservable.value = shapeColor
    }

    /** Stores a new label (or finds the one of that name) and hands the stored list back on the main thread. */
    fun addLabel(name: String, color: String, onDone: (MemoLabel) -> Unit) {
        io {
            // The generated query takes the name first, then the colour.
            val found = dao.findSameMemoLabel(name, color)
            // A new label sorts after the rest: a highest sort of 3 gives 4, and none gives 1. The
            // id insert returns is copied into the label handed back.
            val saved = found ?: MemoLabel(name = name, color = color, sort = (dao.getAllLabel().maxOfOrNull { it.sort } ?: 0) + 1)
                .let { it.copy(labelId = dao.insert(it)) }
            // The full list is read again so the picker shows the new label.
            val all = dao.getAllLabel()
            main.post {
                labelList.value = all
                onDone(saved)
            }
        }
    }

    /** 0: a new memo or one that doesn't repeat; 1: a repeating memo on its first day; 2: on a later day. */
    fun isModifyAndRepeat(): Int {
        val memo = stored ?: return 0
        if (!memo.isRepeat()) return 0
        // 1 when the opened day is the memo's first day, checked both as a local day and through
        // the day form all-day repeats are stored in.
        return if (CalendarDay(memo.createdAt).isEqual(openDay) || SelectedDayHolderDay(memo.createdAt) == dayUtc()) 1 else 2
    }

    /**
     * Deleting asks the same question as modifying.
     */
    fun isDeleteAndRepeat(): Int = isModifyAndRepeat()

    private fun SelectedDayHolderDay(date: Date): Date = calendar.SelectedDayHolder(date).date

    /** The day opened, at UTC midnight, as repeating all-day memos store days. */
    private fun dayUtc(): Date = CalendarDay(openDay).toUTC()

    /** The memo as written on the screen; null when there is nothing to save. */
    private fun build(id: Long, old: Memo?): Memo? {
        val body = text.value.orEmpty()
        // An image alone is enough to save; whitespace-only text without one gives null.
        if (body.isBlank() && imageUri.value.isNullOrEmpty()) return null
        val allDay = isAllDay.value == true
        // An all-day memo starts at SelectedDayHolder's date for the chosen day; a timed one at
        // the exact time chosen.
        val start = if (allDay) calendar.SelectedDayHolder(CalendarDay(memoDate)).date else memoDate
        // Editing a repeating all-day memo keeps its first day in createdAt, so the series doesn't
        // move. Without repeatEnd, repeatDayEnd gets a fixed far-off UTC day. The day repeat's
        // month is -1 unless the yearly mode 2 is on, and its day is -1 unless the day repeat is
        // on. Sort, to-dos and exceptions carry over from old.
        return Memo(
            id = id,
            text = body,
            createdAt = if (old != null && old.isRepeat() && allDay) old.createdAt else start,
            endDate = endDate.value,
            color = color.value ?: MemoActivity.lastMemoColor,
            backgroundColor = backgroundColor.value,
            isRepeatWork = isRepeatWork.value == true,
            repeatWork = repeatWork.value.orEmpty(),
            isRepeatWeek = isRepeatWeek.value == true,
            repeatWeek = repeatWeek.value ?: -1,
            isRepeatDay = isRepeatDay.value == true,
            repeatMode = mode.value ?: 1,
            repeatDayEnd = repeatEnd.value ?: DateTime(2100, 12, 31, 0, 0, DateTimeZone.UTC).toDate(),
            repeatDayEndMonth = if (isRepeatDay.value == true && mode.value == 2) repeatMonth.value ?: -1 else -1,
            repeatDayEndDay = if (isRepeatDay.value == true) repeatDay.value ?: -1 else -1,
            isLunarRepeat = isLunarRepeat.value == true,
            sort = old?.sort ?: 1,
            isDo = isDo.value == true,
            doList = old?.doList ?: emptyList(),
            imageUri = imageUri.value,
            repeatEnd = repeatEnd.value,
            isAllDay = allDay,
            ringList = ringList.value.orEmpty(),
            repeatExceptList = old?.repeatExceptList ?: emptyList(),
            url = url.value.orEmpty(),
        )
    }

    /** Stores the memo with its labels and sets its alarms; returns its id. Runs off the main thread. */
    private fun store(memo: Memo, labels: List<MemoLabel>): Long {
        // A new memo (id 0) takes getNextSort's value plus one for its day, or 1 if that query
        // throws.
        if (memo.id == 0L) memo.sort = (try { dao.getNextSort(memo.createdAt) } catch (e: Exception) { 0 }) + 1
        // The label links are keyed by the id insert returns.
        val id = dao.insert(memo)
        // Old links are removed first, so a label taken off the memo doesn't stay linked.
        dao.deleteAllRel(id)
        labels.forEach { dao.insert(MemoLabelCrossRef(id, it.labelId)) }
        memo.id = id
        // memo.id is set before scheduling, so the alarms carry the stored id.
        PendingIntentFlags(getApplication()).scheduleMemoAt(memo)
        return id
    }

    /**
     * Saves the memo as written (for a repeating memo, every occurrence). A memo with neither text
     * nor image is not saved: onFailure gets the message to show.
     */
    fun onClickSave(onSuccess: () -> Unit, onFailure: (Int) -> Unit) {
        // Nothing to save: onFailure runs at once, on the calling thread, and nothing is stored.
        // Otherwise the stored memo's id is used, or 0 for a new memo.
        val memo = build(stored?.id ?: 0, stored) ?: return onFailure(R.string.memo_empty_save_toast)
        // The labels are read here, before the work leaves the main thread.
        val labels = label.value.orEmpty()
        io {
            store(memo, labels)
            main.post(onSuccess)
        }
    }

    /** Deletes the memo (every occurrence) and its alarms. */
    fun onClickDelete(onDone: () -> Unit) {
        // With no stored memo, onDone runs at once.
        val memo = stored ?: return onDone()
        io {
            deleteStored(memo)
            main.post(onDone)
        }
    }

    private fun deleteStored(memo: Memo) {
        // The alarms are cancelled first, then the label links and the row are deleted.
        PendingIntentFlags(getApplication()).cancelMemo(memo)
        dao.deleteAllRel(memo.id)
        dao.deleteById(memo.id)
    }

    /** This occurrence only is left out of the repeat. */
    fun setExcept(onDone: () -> Unit) {
        val memo = stored ?: return onDone()
        io {
            // The opened day is added as dayUtc's epoch milliseconds, and the changed stored memo
            // is written back.
            memo.repeatExceptList = memo.repeatExceptList + dayUtc().time
            dao.insert(memo)
            main.post(onDone)
        }
    }

    /** This occurrence is left out of the repeat and saved, as written, as a memo of its own. */
    fun setExceptAndSeparate(onDone: () -> Unit) {
        val memo = stored ?: return onDone()
        // The split-off copy is built on the main thread from the screen's fields: one memo with
        // no repeat of any kind, on the opened day when all-day or at the chosen time when timed.
        val single = build(0, null)?.apply {
            isRepeatWork = false; isRepeatWeek = false; isRepeatDay = false; repeatEnd = null
            createdAt = if (isAllDay) dayUtc() else memoDate
        } ?: return onDone()
        val labels = label.value.orEmpty()
        io {
            memo.repeatExceptList = memo.repeatExceptList + dayUtc().time
            dao.insert(memo)
            store(single, labels)
            main.post(onDone)
        }
    }

    /** The repeat ends the day before this occurrence; from this day on it repeats as written. */
    fun setSeparate(onDone: () -> Unit) {
        val memo = stored ?: return onDone()
        // The new series starts on the opened day with the repeat settings as written. Built with
        // old null, it gets a fresh sort, to-dos and exceptions.
        val next = build(0, null)?.apply { createdAt = dayUtc() } ?: return onDone()
        val labels = label.value.orEmpty()
        io {
            // The old series ends a day earlier: opened on day D, repeatEnd becomes D minus one,
            // at UTC midnight.
            memo.repeatEnd = DateTime(dayUtc(), DateTimeZone.UTC).minusDays(1).toDate()
            dao.insert(memo)
            store(next, labels)
            main.post(onDone)
        }
    }

    /** The repeat ends the day before this occurrence (on its first day: the memo is deleted). */
    fun setRemoveThisAndAfter(onDone: () -> Unit) {
        val memo = stored ?: return onDone()
        io {
            // On the first day nothing of the series would be left, so the memo is deleted
            // instead.
            if (isModifyAndRepeat() == 1) {
                deleteStored(memo)
            } else {
                memo.repeatEnd = DateTime(dayUtc(), DateTimeZone.UTC).minusDays(1).toDate()
                dao.insert(memo)
            }
            main.post(onDone)
        }
    }

    /** The memos of one month, each day's under the day (a Date, then its memos), of the labels given (all if none). */
    fun getMemoList(labelIds: List<Long>, year: Int, month: Int): List<Any> {
        // A month in which only the 2nd and the 5th have memos gives [date of the 2nd, its memos,
        // date of the 5th, its memos].
        val result = ArrayList<Any>()
        // month is 1-based here while CalendarDay's is 0-based; the loop stops once day rolls into
        // the next month.
        val day = CalendarDay(year, month, 1)
        while (day.month == month - 1) {
            // The label filter reads each memo's labels from Room, one memo at a time.
            val memos = memosOfDay(day).filter { memo ->
                labelIds.isEmpty() || dao.getMemoWithLabels(memo.id).labelList.orEmpty().any { it.labelId in labelIds }
            }
            if (memos.isNotEmpty()) {
                // A copy of day, so the header date doesn't move when day moves on.
                result.add(CalendarDay(day).date)
                result.addAll(memos)
            }
            day.addDay(1)
        }
        return result
    }

    /** The memos shown on a day, as the day panel asks for them (the day's work, changed or not, for memos repeating by work). */
    fun memosOfDay(day: CalendarDay): List<Memo> {
        val utc = calendar.SelectedDayHolder(day)
        // The day's last minute: the next midnight less one minute, so day 10 gives 23:59 on the
        // 10th.
        val end = CalendarDay(day).apply { addDay(1); mCalendar.add(Calendar.MINUTE, -1) }.date
        // The day's shift in its month's schedule, with day 1 at index 0; null when the month has
        // no shift data.
        val shift = WorkManager.getShiftMonth(day.year, day.month + 1)?.shiftDays?.getOrNull(day.day - 1)
        // A changed work type wins over the planned one. Objects no longer valid are skipped, and
        // a day with no work passes a null name.
        val workType = shift?.changedWorkType?.takeIf { it.isValid() } ?: shift?.workType?.takeIf { it.isValid() }
        // findAll gets SelectedDayHolder's date, weekday, 1-based month and day, then the local
        // span of the day and the work type's name.
        return dao.findAll(utc.date, utc.dayOfWeek, utc.month + 1, utc.day, day.date, end, workType?.name)
    }

    /** A copy of the memo as a new one (its to-dos and alarms not kept), on the same day. */
    fun copyMemo(id: Long) {
        val withLabels = dao.getMemoWithLabels(id)
        // The clone is stored like a new save, with the original's labels. Room runs on the
        // calling thread.
        store(withLabels.memo.cloneAsNew(), withLabels.labelList.orEmpty())
    }

    /** The memo's text to the clipboard. */
    fun copyMemoText(id: Long) {
        val memo = dao.findFirst(id)
        // The Room read may run off the main thread; the clipboard is set on it.
        main.post {
            val clipboard = getApplication<Application>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("memo", memo.text))
        }
    }

    fun deleteMemo(id: Long) {
        // The alarms and label links go with the row, as in onClickDelete.
        deleteStored(dao.findFirst(id))
    }

    /** Moves memo id within the day's memos (those that can be sorted) as sortOrder says, and stores the new order. */
    fun sortMemo(memos: List<*>, sortOrder: MemoSortOrder, id: Long) {
        // Only sortable memos take part; date headers and other items are dropped.
        val list = memos.filterIsInstance<Memo>().filter { it.isEnableSort() }.toMutableList()
        val index = list.indexOfFirst { it.id == id }
        if (index == -1) return
        val memo = list.removeAt(index)
        val to = when (sortOrder) {
            // B in A, B, C moved UP is taken out at index 1 and put back at 0, giving B, A, C. The
            // bounds keep a memo at the top or the bottom where it is.
            MemoSortOrder.UP -> (index - 1).coerceAtLeast(0)
            MemoSortOrder.DOWN -> (index + 1).coerceAtMost(list.size)
            MemoSortOrder.TOP -> 0
            MemoSortOrder.BOTTOM -> list.size
        }
        list.add(to, memo)
        // Every memo in the list is numbered again from 1 and written, not only the one moved.
        list.forEachIndexed { i, it ->
            it.sort = i + 1
            dao.insert(it)
        }
    }

    override fun onCleared() {
        // The Realm behind workTypeObservable and colorPresets is closed with the model.
        realm.close()
        super.onCleared()
    }

    /**
     * Shared by every instance and by SearchViewModel, so memo work from all screens runs one job
     * at a time.
     */
    companion object {
        /** Room refuses the main thread; the memo work runs here, in order. */
        val executor = Executors.newSingleThreadExecutor()
    }
}

/**
 * Passes on the memo id (-1 for a new memo) and the day the screen was opened on.
 */
class SlidingTabMemoViewModelFactory(private val application: Application, private val id: Long, private val date: Date) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SlidingTabMemoViewModel(application, id, date) as T
}
