/*
 * Runs the screen for creating or editing one memo. It builds a SlidingTabMemoViewModel from the
 * intent's id and date, binds it to the layout, and mirrors its LiveData into the pickers and
 * RecyclerView adapters. Clicks from the layout, and callbacks from dialogs and adapters, are
 * handed back to the view model, which saves, deletes and changes dates. Save and delete first ask
 * the view model whether the memo repeats. A positive answer opens RepeatActionDialog, and its
 * choices are handled by the RepeatActionListener methods further down.
 */
package com.syvirio.todaywork

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AlarmSelectListener
import adapter.ColorPresetAdapter
import adapter.ColorPresetListener
import adapter.MemoAlarmAdapter
import adapter.MemoAlarmAdapterListener
import adapter.MemoLabelAdapter
import adapter.RepeatWeekAdapter
import adapter.RepeatWorkAdapter
import app.AddColorPresetCallback
import app.AllTimeDeleteCallback
import app.AllTimeSaveFailureCallback
import app.AllTimeSaveSuccessCallback
import app.BackgroundColorSelectCallback
import wa.PropertyTitleActivity as BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import app.DeleteConfirmCallback
import app.EditColorPresetCallback
import app.ExceptAndSeparateCallback
import app.ExceptCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import app.MemoAdListener
import app.MemoDateSetListener
import app.RemoveConfirmCallback
import app.RemoveThisAndAfterCallback
import app.RepeatEndSelectCallback
import app.SaveCheckDialogCallback
import app.SaveFailureCallback
import app.SaveSuccessCallback
import app.SeparateCallback
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.R.style as StyleRes
import app.TextColorSelectCallback
import app.UrlNegativeCallback
import app.UrlPositiveCallback
import calendar.SelectedDayHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.datepicker.d0_2
import com.syvirio.todaywork.dialog.ColorPickerDialog
import com.syvirio.todaywork.dialog.ColorPresetDialog
import com.syvirio.todaywork.dialog.DateSelectDialog
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.dialog.HourMinutePickerDialog
import com.syvirio.todaywork.dialog.HourMinutePickerListener
import com.syvirio.todaywork.dialog.InputDialog
import com.syvirio.todaywork.dialog.LabelDialog
import com.syvirio.todaywork.dialog.MemoAlarmDialog
import com.syvirio.todaywork.dialog.RepeatActionDialog
import com.syvirio.todaywork.dialog.RepeatActionListener
import com.syvirio.todaywork.dialog.RepeatEndType
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.syvirio.todaywork.view.LinearWrapLayoutManager
import com.syvirio.todaywork.databinding.ActivityMemoBinding
import java.util.Date
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.shared.common.util.AdRemoval as AdRemovePreference
import util.AdUtil
import util.AnalyticsLogger
import util.AppSettings
import ib.ColorResolverHolder
import ib.NotificationPermissionUtil
import util.PremiumChecker
import ib.ToastFactory
import util.setViewVisibleIf
import viewmodel.SlidingTabMemoViewModel
import viewmodel.SlidingTabMemoViewModelFactory

class MemoActivity : BaseTitleActivity<ActivityMemoBinding>(), ColorPresetListener, HourMinutePickerListener, AlarmSelectListener, MemoAlarmAdapterListener, RepeatActionListener {

    /**
     * Labels for the repeat-day mode picker, with the month text at index 0 and the year text at
     * index 1. They stay empty strings until onCreate fills them.
     */
    var mModeValue: Array<String> = Array(2) { "" }

    // ViewModel
    lateinit var mMemoViewModel: SlidingTabMemoViewModel

    // Image
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result intent is not read here. The callback only resets isPreviewImage on the
            // view model.
            mMemoViewModel.isPreviewImage = false
        }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // it.data is null when the picker returns no intent, for example on cancel, so
            // setImageUri can receive null.
            mMemoViewModel.setImageUri(it.data?.data)
        }

    /**
     * Lazy, so the helper is built on first use rather than while the activity is being
     * constructed. Image and attach each keep their own instance.
     */
    private val imagePermission = lazy {
        NotificationPermissionUtil(this)
    }

    private val attachPermission = lazy {
        NotificationPermissionUtil(this)
    }

    // Adapter
    private val repeatWorkAdapter = RepeatWorkAdapter()
    private val repeatWeekAdapter = RepeatWeekAdapter()
    private val alarmAdapter = MemoAlarmAdapter()
    private val labelAdapter = MemoLabelAdapter()
    private val colorPresetAdapter = ColorPresetAdapter()

    // Ad
    private lateinit var adUtil: AdUtil
    /**
     * Assigned only when ads are requested in onCreate, so reading it for premium or ad-free users
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adaptiveAdView: AdView
    private val adListener = MemoAdListener(this)

    // Title
    override val titleBackgroundColor: Int
        get() = ColorResolverHolder.getColor(resources, ColorRes.main_background)
    override val titleText: String
        get() = getString(StringRes.sliding_tab_memo_title)
    override val titleLayoutResource: Int
        get() = LayoutRes.activity_memo

    override fun pressBackButton() {
        if (mMemoViewModel.isNeedSaveCheck()) {
            // The callback is built before the dialog exists, so it gets a Ref. The apply block
            // fills the Ref in before show, which lets the callback reach the dialog it belongs
            // to.
            val dialogRef = Ref.ObjectRef<Dialog>()
            val dialog: Dialog = UnsavedChangesDialog(this, SaveCheckDialogCallback(this, dialogRef)).apply {
                dialogRef.element = this
            }
            dialog.show()
        } else {
            finish()
        }
    }

    override val isVisibleSaveButton: Boolean
        get() = true

    override fun pressSaveButton() {
        // The toolbar button goes through the same repeat check as the layout's save click.
        onClickSave()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First Setting
        lastMemoAllDay = getSharedPreferences("common", MODE_PRIVATE).getBoolean("common_last_memo_all_day", false)
        lastMemoColor =
            getSharedPreferences("common", MODE_PRIVATE).getInt("common_last_memo_color", Color.parseColor("#424242"))

        getSharedPreferences("common", MODE_PRIVATE).getInt("common_last_background_color", -1).let {
            // A stored -1 marks "no background color" and becomes null.
            lastBackgroundColor = if (it == -1) null else it
        }

        // 반복일 Picker Value 설정
        mModeValue = arrayOf(getString(StringRes.memo_repeat_month_picker_text), getString(StringRes.memo_repeat_year_picker_text))

        if (intent.hasExtra("id")) {
            intent.getLongExtra("id", 0)
        }

        // A missing id becomes -1. The date is read with the typed getSerializableExtra on API 33
        // and later, and with a cast on older versions. A missing or non-Date extra falls back to
        // SelectedDayHolder().date.
        val memoViewModelFactory =
            SlidingTabMemoViewModelFactory(
                application,
                intent.getLongExtra("id", -1),
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("date", Date::class.java)
                } else {
                    intent.getSerializableExtra("date") as? Date
                }) ?: SelectedDayHolder().date
            )
        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory's id and date matter only on first creation.
        mMemoViewModel =
            ViewModelProvider(this, memoViewModelFactory)[SlidingTabMemoViewModel::class.java]

        // DataBinding
        mDataBinding.lifecycleOwner = this
        mDataBinding.vm = mMemoViewModel
        mDataBinding.activity = this

        colorPresetAdapter.apply {
            setShowText(false)
            setDeleteMargin(true)
            setSize(35f, 25f)
            setListener(this@MemoActivity)
        }

        // Change Color View
        mMemoViewModel.colorObservable.observe(this) {
            mDataBinding.invalidateAll()
        }

        // Change Work Type View
        mMemoViewModel.workTypeObservable.observe(this) {
            repeatWorkAdapter.notifyDataSetChanged()
        }

        // Change RepeatDay Picker
        mMemoViewModel.mode.observe(this) {
            mDataBinding.invalidateAll()
        }

        // Alarm list
        mMemoViewModel.ringList.observe(this) {
            // The alarm list is passed to initData on every change of ringList.
            alarmAdapter.initData(it)
        }

        // Alarm 변경
        mMemoViewModel.isAllDay.observe(this) {
            alarmAdapter.notifyDataSetChanged()
        }

        mMemoViewModel.label.observe(this) {
            // The label change and the label-list change both rebuild the adapter from the current
            // label and the memo text.
            labelAdapter.setList(it, mMemoViewModel.text.value)
        }

        mMemoViewModel.labelList.observe(this) {
            labelAdapter.setList(it, mMemoViewModel.text.value)
        }

        try {
            // Puts the cursor after the existing text. An IndexOutOfBoundsException is caught and
            // printed instead of crashing onCreate.
            mDataBinding.memoInputMemoEditText.setSelection(mMemoViewModel.text.value?.length ?: 0)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        // Init Adapter
        initAdapter()

        // The lunar repeat row is shown only when the country setting is exactly "KR".
        mDataBinding.memoRepeatLunarLayout.setViewVisibleIf(AppSettings.getCountry() == "KR")

        mDataBinding.memoRepeatDayModePicker.typeface = Typeface.create(getString(StringRes.sans_serif_medium), Typeface.BOLD)
        mDataBinding.memoRepeatDayYearPicker.typeface = Typeface.create(getString(StringRes.sans_serif_medium), Typeface.BOLD)
        mDataBinding.memoRepeatDayMonthPicker.typeface = Typeface.create(getString(StringRes.sans_serif_medium), Typeface.BOLD)

        mDataBinding.memoRepeatDayModePicker.showDialog = false
        // The mode picker feeds setMode. The year and month pickers both feed setRepeatDay, so
        // either one sets the same repeat day.
        mDataBinding.memoRepeatDayModePicker.setOnValueChangedListener { _, _, newVal ->
            mMemoViewModel.setMode(newVal)
        }
        mDataBinding.memoRepeatDayYearPicker.setOnValueChangedListener { _, _, newVal ->
            mMemoViewModel.setRepeatDay(newVal)
        }
        mDataBinding.memoRepeatDayMonthPicker.setOnValueChangedListener { _, _, newVal ->
            mMemoViewModel.setRepeatDay(newVal)
        }

        mDataBinding.memoDeleteLayout.setOnClickListener(d0_2(this, 7))

        // Repeat-day picker constraints by date order; no order currently changes them
        ConstraintSet().apply {
            clone(mDataBinding.memoRepeatDayLayout)
            when (AppSettings.getDateOrder()) {
                "DMY" -> {}
                "MDY" -> {}
                "YMD" -> {}
            }
            applyTo(mDataBinding.memoRepeatDayLayout)
        }

        // Setting Repeat End Visible
        mMemoViewModel.endDate.observe(this) {
            // Only a non-null end date changes visibility here, showing the end-date row of every
            // repeat type.
            if (it != null) {
                mDataBinding.memoRepeatDayEndDate.visibility = View.VISIBLE
                mDataBinding.memoRepeatWorkEndDate.visibility = View.VISIBLE
                mDataBinding.memoRepeatWeekEndDate.visibility = View.VISIBLE
                mDataBinding.memoRepeatMonthEndDate.visibility = View.VISIBLE
                mDataBinding.memoRepeatYearEndDate.visibility = View.VISIBLE
                mDataBinding.memoRepeatLunarEndDate.visibility = View.VISIBLE
            }
        }

        // Ad 호출
        if (PremiumChecker.isPremium() || AdRemovePreference.isAdRemove(this)) {
            mDataBinding.memoAdContainerLayout.visibility = View.GONE
        } else {
            val adRequest = AdRequest.Builder().build()
            adUtil = AdUtil(adRequest, getAdSize())
            adaptiveAdView = AdView(this)
            adUtil.requestAdView(mDataBinding.memoAdContainerLayout, adaptiveAdView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adListener)
            mDataBinding.memoAdContainerLayout.visibility = View.VISIBLE
        }
    }

    fun onClickRemove() {
        // Confirmation is passed on to RemoveConfirmCallback.
        DeleteAlarmDialog(this, 10, null, RemoveConfirmCallback(this)).show()
    }

    fun onClickDelete() {
        // A positive type means the memo repeats. The second dialog argument is false only for
        // type 1, so type 2 gives true. Zero or less skips the repeat choice and shows a plain
        // confirmation.
        val type = mMemoViewModel.isDeleteAndRepeat()
        if (type > 0) {
            RepeatActionDialog.newInstance(1, type != 1).show(supportFragmentManager, null)
        } else {
            val dialog = DeleteAlarmDialog(this, 14, null, DeleteConfirmCallback(this))
            dialog.show()
        }
    }

    fun onClickSave() {
        // Same branching as onClickDelete, but the dialog mode is 0. For a non-repeating memo the
        // progress view is shown before the save starts, and the success or failure callback
        // follows.
        val type = mMemoViewModel.isModifyAndRepeat()
        if (type > 0) {
            RepeatActionDialog.newInstance(0, type != 1).show(supportFragmentManager, null)
        } else {
            setProgressVisible(View.VISIBLE)
            mMemoViewModel.onClickSave(SaveSuccessCallback(this), SaveFailureCallback(this))
        }
    }

    fun onClickAlarm() {
        // A null list counts as empty and a null all-day flag counts as true. The dialog opens
        // only while fewer than five alarms exist, so a sixth cannot be added.
        val ringList = mMemoViewModel.ringList.value ?: emptyList()
        val isAllDay = mMemoViewModel.isAllDay.value ?: true
        if (ringList.size < 5) {
            MemoAlarmDialog.newInstance(ringList, isAllDay).show(supportFragmentManager, MemoAlarmDialog::class.java.name)
        }
    }

    fun onClickDate() {
        logEvent("memo_click_start_date")
        val dateTime = DateTime(mMemoViewModel.memoDate)

        // Joda months run from 1 and DatePickerDialog months from 0, hence the -1. For example,
        // March (3) opens as 2. The listener mode 1 marks the start date, and 0 in onClickEndDate
        // marks the end date.
        val onDatePickerListener = DatePickerDialog(
            this,
            StyleRes.DatePickerTheme,
            MemoDateSetListener(this, 1),
            dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth
        )
        onDatePickerListener.show()
    }

    fun onClickAllDay(isAllDay: Boolean) {
        // Day, week and work repeats block the switch: a toast is shown and the switch is put back
        // to the passed value. Otherwise the view model receives the negation of that value.
        if (mMemoViewModel.isRepeatDay.value == true || mMemoViewModel.isRepeatWeek.value == true || mMemoViewModel.isRepeatWork.value == true) {
            ToastFactory.toast(this.application, getString(StringRes.memo_end_repeat_toast)).show()
            mDataBinding.memoAllDaySwitch.isChecked = isAllDay
            return
        }

        mMemoViewModel.onCheckAllDay(!isAllDay)
    }

    fun onClickStartTime() {
        logEvent("memo_click_start_time")

        val dateTime = DateTime(mMemoViewModel.memoDate)
        // The tag "start" is what onHourMinutePickerDone uses to tell this picker from the
        // end-time one.
        val newDialog = HourMinutePickerDialog.newInstance(dateTime.hourOfDay, dateTime.minuteOfHour)
        newDialog.show(supportFragmentManager, "start")
    }

    fun onClickEndDate() {
        if (mMemoViewModel.isRepeatDay.value == true || mMemoViewModel.isRepeatWeek.value == true || mMemoViewModel.isRepeatWork.value == true) {
            ToastFactory.toast(this, getString(StringRes.memo_end_repeat_toast)).show()
        } else {
            logEvent("memo_click_end_date")
            // The start is read in the default zone, like the start-date picker; an all-day end
            // is stored at UTC midnight (MemoDateSetListener), so it is read in UTC.
            val dateTime = DateTime(mMemoViewModel.memoDate)
            val date = if (mMemoViewModel.endDate.value != null) {
                // 기존 데이터인 경우 종료일 유지
                DateTime(mMemoViewModel.endDate.value, if (mMemoViewModel.isAllDay.value == true) DateTimeZone.UTC else DateTimeZone.getDefault())
            } else {
                // With no end date yet, the picker opens one day after the start, so a start on
                // the 10th opens at the 11th.
                dateTime.plusDays(1)
            }

            val onDatePickerListener = DatePickerDialog(
                this,
                StyleRes.DatePickerTheme,
                MemoDateSetListener(this, 0),
                date.year, date.monthOfYear - 1, date.dayOfMonth
            )
            onDatePickerListener.show()
        }
    }

    fun onClickEndTime() {
        logEvent("memo_click_end_time")

        // Returns without a dialog when there is no end date.
        val dateTime = DateTime(mMemoViewModel.endDate.value ?: return)
        val newDialog = HourMinutePickerDialog.newInstance(dateTime.hourOfDay, dateTime.minuteOfHour)
        newDialog.show(supportFragmentManager, "end")
    }

    fun onClickLabel() {
        LabelDialog.newInstance(true).show(supportFragmentManager, null)
    }

    override fun onClickRingTime(ringBeforeMinute: Int) {}

    override fun onClickMemoAlarmAdd() {}

    override fun onClickMemoAlarmItem(ringBeforeMinute: Int) {
        logEvent("memo_click_alarm_$ringBeforeMinute")

        // The list is copied before editing. The new minute is added only if absent, so picking an
        // existing alarm again changes nothing.
        val times = mMemoViewModel.ringList.value?.toMutableList() ?: mutableListOf()
        if (!times.contains(ringBeforeMinute)) times.add(ringBeforeMinute)

        mMemoViewModel.setRingBeforeMinute(times)
    }

    override fun onClickRingDelete(position: Int) {
        logEvent("memo_click_alarm_delete_$position")

        val times = mMemoViewModel.ringList.value?.toMutableList() ?: mutableListOf()
        // On a MutableList<Int>, remove(Int) matches the argument as a value, not as an index.
        if (times.contains(position)) times.remove(position)
        mMemoViewModel.setRingBeforeMinute(times)
    }

    override fun onClickThisTime(ringBeforeMinute: Int, isAllTime: Boolean) {
        // These handlers treat ringBeforeMinute 0 as the save branch and any other value as the
        // delete branch. This matches the 0 and 1 passed to RepeatActionDialog.newInstance by save
        // and delete.
        if (ringBeforeMinute == 0)
            mMemoViewModel.setExceptAndSeparate(ExceptAndSeparateCallback(this))
        else
            mMemoViewModel.setExcept(ExceptCallback(this))
    }

    override fun onClickAllTime(ringBeforeMinute: Int, isAllDay: Boolean) {
        if (ringBeforeMinute == 0)
            mMemoViewModel.onClickSave(AllTimeSaveSuccessCallback(this), AllTimeSaveFailureCallback(this))
        else
            mMemoViewModel.onClickDelete(AllTimeDeleteCallback(this))
    }

    override fun onClickThisAndAfter(ringBeforeMinute: Int, isAllTime: Boolean) {
        if (ringBeforeMinute == 0)
            mMemoViewModel.setSeparate(SeparateCallback(this))
        else
            mMemoViewModel.setRemoveThisAndAfter(RemoveThisAndAfterCallback(this))
    }

    fun onClickImage() {
        imagePermission.value.requestPermission()
    }

    fun onClickAttach() {
        attachPermission.value.requestPermission()
    }

    fun onClickRepeatEnd() {
        // A missing repeat end falls back to the current time in UTC
        val date = DateTime(mMemoViewModel.repeatEnd.value, DateTimeZone.UTC)
        val datePickerFragment = DateSelectDialog.newInstance(
            getString(StringRes.end_date),
            date.year,
            date.monthOfYear,
            date.dayOfMonth,
            if (mMemoViewModel.repeatEnd.value == null) RepeatEndType.End else RepeatEndType.None, RepeatEndSelectCallback(this)
        )
        datePickerFragment.show(supportFragmentManager, null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every result is passed to both permission helpers, then to super.
        imagePermission.value.onRequestPermissionsResult(requestCode, permissions, grantResults)
        attachPermission.value.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
        // The bottom ad view is paused, resumed and destroyed in step with the activity lifecycle.
        mDataBinding.memoBottomAdKakaoAdView.pause()
    }

    override fun onResume() {
        super.onResume()
        mDataBinding.memoBottomAdKakaoAdView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDataBinding.memoBottomAdKakaoAdView.destroy()
    }

    private fun initAdapter() {
        with(mDataBinding.memoRepeatWorkRecyclerView) {
            adapter = repeatWorkAdapter
            layoutManager = LinearLayoutManager(this@MemoActivity, LinearLayoutManager.HORIZONTAL, false)
            // Fixed size is allowed because adapter changes do not resize these RecyclerViews
            // themselves.
            setHasFixedSize(true)
        }

        with(mDataBinding.memoRepeatWeekRecyclerView) {
            adapter = repeatWeekAdapter
            layoutManager = LinearLayoutManager(this@MemoActivity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
        }

        // Clips the preview image to its background outline, such as rounded corners.
        mDataBinding.memoInputImagePreviewImageView.clipToOutline = true

        with(mDataBinding.memoInputAlarmListRecyclerView) {
            // The listener is set before attaching, so alarm clicks reach onClickMemoAlarmItem and
            // onClickRingDelete.
            alarmAdapter.setListener(this@MemoActivity)
            adapter = alarmAdapter
            layoutManager = LinearWrapLayoutManager(this@MemoActivity)
            setHasFixedSize(true)
        }

        with(mDataBinding.memoLabelRecyclerView) {
            adapter = labelAdapter
            layoutManager = FlexboxLayoutManager(context).apply {
                // Labels wrap across lines and line up against the end edge.
                justifyContent = JustifyContent.FLEX_END
            }
        }
    }

    private fun logEvent(name: String) {
        AnalyticsLogger.logEvent(name)
    }

    fun onClickTextColorButton(textColor: Int) {
        // A memo with an end date may change text color only when it repeats by work or by week.
        // Otherwise a toast is shown and no picker opens.
        if (mMemoViewModel.endDate.value != null) {
            if (mMemoViewModel.isRepeatWork.value != true && mMemoViewModel.isRepeatWeek.value != true) {
                ToastFactory.toast(this, getString(StringRes.memo_color_period_toast)).show()
                return
            }
        }

        logEvent("memo_click_text_color")
        ColorPickerDialog.newInstance(
            1,
            true, false, textColor,
            0, "", true, TextColorSelectCallback(this)
        ).show(supportFragmentManager, null)
    }

    fun onClickBackgroundColorButton(backgroundColor: Int?) {
        logEvent("memo_click_shape_color")
        // Unlike text color, background color is never blocked, and a null current color is passed
        // through.
        ColorPickerDialog.newInstance(
            1,
            true, false, backgroundColor,
            0, "", true, BackgroundColorSelectCallback(this)
        ).show(supportFragmentManager, null)
    }

    override fun onClickAdd() {
        // A new preset dialog starts from two fixed default colors and reports through
        // AddColorPresetCallback.
        ColorPresetDialog(this, "", Color.parseColor("#ffe600"), Color.parseColor("#ff008c"), false, AddColorPresetCallback(this)).show()
    }

    override fun onClickPreset(position: Int, action: Int) {
        // The action argument is ignored. Only the preset position reaches the view model.
        mMemoViewModel.setMemoColor(position)
    }

    override fun onLongClickPreset(position: Int) {
        // Does nothing if the view model has no preset at that position.
        val colorPreset = mMemoViewModel.getColorPreset(position) ?: return

        ColorPresetDialog(
            this, "", colorPreset.shapeColor,
            colorPreset.textColor, false, EditColorPresetCallback(this, position)
        ).show()
    }

    fun onClickSwitch() {
        // Only an explicit false shows the toast. A null all-day value is silent.
        if (mMemoViewModel.isAllDay.value == false) {
            ToastFactory.toast(this, getString(StringRes.memo_repeat_allday_unable_toast)).show()
        }
    }

    override fun onHourMinutePickerDone(tag: String, hourOfDay: Int, minuteOfHour: Int) {
        var newhourOfDay = hourOfDay
        // An hour outside 0..23 is reset to 0. The minute is passed on unchecked.
        if (newhourOfDay < 0 || newhourOfDay >= 24) {
            newhourOfDay = 0
        }

        if (tag == "start") {
            val newDate = DateTime(mMemoViewModel.memoDate).withHourOfDay(newhourOfDay).withMinuteOfHour(minuteOfHour)
            val endDate = mMemoViewModel.endDate.value
            // If an end date exists and the new start is not after it, only the start moves. In
            // every other case, including a missing end date, the end is set one hour after the
            // new start.
            if (endDate != null && newDate.toDate().compareTo(endDate) <= 0) {
                mMemoViewModel.setMemoDate(newDate.toDate())
            } else {
                // Hours below 23 can use withHourOfDay(hour + 1): 22:30 gives 23:30 on the same
                // day. Hour 23 would need hour 24, which Joda rejects, so plusHours moves 23:30 to
                // 00:30 the next day.
                val newEndDate = if (newhourOfDay < 23) {
                    DateTime(mMemoViewModel.memoDate).withHourOfDay(newhourOfDay + 1).withMinuteOfHour(minuteOfHour)
                } else {
                    DateTime(mMemoViewModel.memoDate).withHourOfDay(newhourOfDay).withMinuteOfHour(minuteOfHour).plusHours(1)
                }
                mMemoViewModel.setMemoEndDate(newEndDate.toDate())
                mMemoViewModel.setMemoDate(newDate.toDate())
            }
        } else {
            // The end keeps its own date and takes only the new hour and minute. An end equal to
            // the start is accepted, and an earlier one only shows a toast.
            val endDate = DateTime(mMemoViewModel.endDate.value ?: return).withHourOfDay(newhourOfDay).withMinuteOfHour(minuteOfHour)
            val startDate = mMemoViewModel.date.value

            if (startDate != null && startDate.compareTo(endDate.toDate()) <= 0) {
                mMemoViewModel.setMemoEndDate(endDate.toDate())
            } else {
                ToastFactory.toast(this, getString(StringRes.vacation_end_time_toast)).show()
            }
        }
    }

    fun onClickUrl(url: String) {
        logEvent("memo_click_url")

        // The current URL fills the input. The positive and negative buttons report through their
        // own callbacks.
        InputDialog(
            this,
            "URL",
            url,
            null,
            UrlPositiveCallback(this),
            UrlNegativeCallback(this)
        ).show()
    }

    companion object {
        /**
         * These fields are shared by every MemoActivity instance in the process and are
         * overwritten by each onCreate.
         */
        var lastMemoAllDay = false
        var lastMemoColor: Int = Color.parseColor("#424242")
        var lastBackgroundColor: Int? = null
    }

}
