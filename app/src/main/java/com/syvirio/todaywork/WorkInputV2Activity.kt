/*
 * Edits the work pattern of the group CompanyManager.tempGroupId inside
 * CompanyManager.tempCompany. onCreate snapshots the stored pattern's text, start date, pattern
 * flag and "D"-type change dates, hands the pattern to WorkInputViewModel, and wires LiveData
 * observers, a calendar pager, a horizontal work-type list and a wrapping pattern grid to that
 * view model. Taps arrive through WorkInputListener callbacks and go on to the view model, whose
 * refusals are shown as toasts. Back compares the view model's pattern with the snapshot to choose
 * between leaving and an unsaved-changes dialog, while save stores it and returns RESULT_OK. A
 * work-type editing fragment can be pushed on top, and both back and save pop it first.
 */
package com.syvirio.todaywork

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.databinding.ActivityWorkInputV2Binding
import cb.WorkInputFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.datepicker.d0_2
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import util.AnalyticsLogger
import util.AppSettings
import ib.SerializableCompat
import ib.ThemeUtil
import ib.ToastFactory
import util.toDate
import java.util.Date
import java.util.Locale
import kb.MainViewModel
import kb.WorkInputViewModel
import kb.WorkPattern
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import wa.BaseBindingActivity
import wa.CalendarPostRunnable
import wa.CursorObserverCallback
import wa.ExitConfirmListener
import wa.HighlightObserverCallback
import wa.HolidayVersionCallback
import wa.ObserverWrapper as ObserverAdapter
import wa.OnCalendarChangeListener
import wa.OnDayClickListener
import wa.PatternObserverCallback
import wa.WorkTypeObserverCallback
import xa.CalendarAdapter
import xa.PatternAdapter
import xa.WorkInputListener
import xa.WorkTypeAdapter
import calendar.CalendarDay
import calendar.SelectedDayHolder
import calendar.WeekStartDay

class WorkInputV2Activity : BaseBindingActivity<ActivityWorkInputV2Binding>(), WorkInputListener {
    lateinit var workInputViewModel: WorkInputViewModel
    private lateinit var mainViewModel: MainViewModel
    lateinit var calendarAdapter: CalendarAdapter
    /**
     * Set only from the "makeDirect" launch extra in onCreate and passed back unchanged in the
     * result intent built by onClickSaveButton.
     */
    private var isMakeDirect = false

    val workTypeAdapter = WorkTypeAdapter()
    private val defaultDate: SelectedDayHolder = SelectedDayHolder(CalendarDay()) // 오늘 날짜
    /**
     * Pinned to day 1; the title built from it shows only year and month. Follows the month the
     * pager settles on (OnCalendarChangeListener).
     */
    val cursorDate: SelectedDayHolder = SelectedDayHolder().apply {
        day = 1
    }
    /**
     * These four fields are the snapshot taken in onCreate and compared in onBackPressed. When no
     * stored pattern matches, they keep these defaults: empty text, the creation time, true and an
     * empty list.
     */
    private var originalPattern = ""
    private var originalStartDate = Date()
    private var isOriginalPattern = true // pattern indicator 상태
    /**
     * Filled through SelectedDayHolder(CalendarDay(...)).date, the same route used for
     * originalStartDate, so both sides of the back-press comparison hold dates built the same way.
     */
    private val delayDates = ArrayList<Date>()

    val patternAdapter = PatternAdapter()
    override fun getBindingLayoutResource() = R.layout.activity_work_input_v2

    // 오늘 버튼을 상단 바 위쪽으로 밀어 올려 숨김
    private fun hideTodayButton() {
        val transition: Transition = AutoTransition()
        transition.setInterpolator(AnticipateOvershootInterpolator(1.0f))
        transition.setDuration(200L)
        TransitionManager.beginDelayedTransition(mDataBinding.workInputTopBarLayout, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(mDataBinding.workInputTopBarLayout)
        // Both vertical constraints are cleared first, so the anchor left by showTodayButton
        // cannot pull against the new one.
        constraintSet.clear(mDataBinding.workInputTodayButton.id, ConstraintSet.TOP)
        constraintSet.clear(mDataBinding.workInputTodayButton.id, ConstraintSet.BOTTOM)
        // ConstraintSet margins are in pixels. A 100 px gap between the button's bottom and the
        // bar's top places the button fully above the bar.
        constraintSet.setMargin(mDataBinding.workInputTodayButton.id, ConstraintSet.BOTTOM, 100)
        constraintSet.connect(
            mDataBinding.workInputTodayButton.id,
            ConstraintSet.BOTTOM,
            mDataBinding.workInputTopBarLayout.id,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(mDataBinding.workInputTopBarLayout)
    }

    // 오늘 버튼을 상단 바 안으로 되돌려 보이게 함
    private fun showTodayButton() {
        val transition: Transition = AutoTransition()
        transition.setInterpolator(AnticipateOvershootInterpolator(1.0f))
        transition.setDuration(200L)
        // beginDelayedTransition must run before applyTo. It records the current layout, so the
        // constraint change animates over 200 ms instead of jumping.
        TransitionManager.beginDelayedTransition(mDataBinding.workInputTopBarLayout, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(mDataBinding.workInputTopBarLayout)
        constraintSet.clear(mDataBinding.workInputTodayButton.id, ConstraintSet.TOP)
        constraintSet.clear(mDataBinding.workInputTodayButton.id, ConstraintSet.BOTTOM)
        // The margin is reset to 0, because the 100 px set by hideTodayButton would otherwise
        // offset the button after it returns.
        constraintSet.setMargin(mDataBinding.workInputTodayButton.id, ConstraintSet.BOTTOM, 0)
        // Tying top to top and bottom to bottom centres the button vertically inside the bar.
        constraintSet.connect(
            mDataBinding.workInputTodayButton.id,
            ConstraintSet.TOP,
            mDataBinding.workInputTopBarLayout.id,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            mDataBinding.workInputTodayButton.id,
            ConstraintSet.BOTTOM,
            mDataBinding.workInputTopBarLayout.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(mDataBinding.workInputTopBarLayout)
    }

    /**
     * Wraps the base context in a configuration carrying the language and country from
     * AppSettings. Resources resolved through this activity then use that locale. This has to
     * happen here, before the activity loads any resources.
     */
    override fun attachBaseContext(newBase: Context) {
        // 언어 설정
        val locale = Locale(AppSettings.getLanguage(), AppSettings.getCountry())
        val config = Resources.getSystem().configuration
        config.setLocale(locale)
        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onClickDelete() {
        // Sends an empty name with the flag set to true. onClickWorkType sends a real name with
        // false.
        workInputViewModel.onClickWorkType("", true)
    }

    /**
     * Returns the view model's verdict unchanged. A toast explains the refusal, so callers only
     * need to act on the Boolean.
     */
    fun isEnableDeleteWorkType(name: String): Boolean {
        val ret = workInputViewModel.isEnableDeleteWorkType(name)
        if (!ret) {
            val toast = ToastFactory.toast(
                this,
                getString(R.string.work_edit_tab_cant_delete_using_toast)
            )
            toast.show()
        }
        return ret
    }

    fun onClickBackButton() {
        onBackPressed()
    }

    fun onChangeWorkType(from: String, to: String) {
        workInputViewModel.onChangeWorkType(from, to)
    }

    /**
     * The title and the hidden controls are restored by onBackPressed when the pushed fragment is
     * popped.
     */
    fun onClickWorkTypeEdit() {
        AnalyticsLogger.logEvent("workinput_click_edit_work")
        mDataBinding.workInputTitleTextView.text =
            getString(R.string.sliding_tab_work_todaywork_edit_text)
        mDataBinding.workInputTodayButton.visibility = View.GONE
        mDataBinding.workInputSaveButton.visibility = View.GONE
        mDataBinding.workInputTutorialImageView.visibility = View.GONE

        // The four animations are, in order, enter and exit for the push, then popEnter and
        // popExit for the return.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        )
            .replace(
                R.id.workInput_fragment_container,
                WorkInputFragment.newInstance(false)
            ).addToBackStack(null).commit()

    }

    override fun onClickDelay() {
        workInputViewModel.onClickDelay()
    }

    fun onClickSaveButton() {
        // While the edit fragment is on screen, Save behaves like back: it pops the fragment and
        // restores the calendar controls. It does not finish the activity.
        if (supportFragmentManager.findFragmentById(R.id.workInput_fragment_container) is WorkInputFragment) {
            onBackPressed()
        } else {
            workInputViewModel.saveWorkPattern()
            val intent = Intent()
            intent.putExtra("isEdit", true)
            intent.putExtra("isMakeDirect", isMakeDirect)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun onClickShowTutorial() {
        val prefs = getSharedPreferences("common", MODE_PRIVATE)
        // commit() writes synchronously, so the flag is stored before the tutorial activity
        // starts.
        prefs.edit().putBoolean("common_is_first_work_edit", true).commit()

        val intent = Intent(this, WorkInputTutorialActivity::class.java)
        intent.putExtra("isWorkInput", true)
        startActivity(intent)
    }

    /**
     * There are three cases. With the edit fragment showing, its hidden controls and title are
     * restored, and the work types are reloaded from tempCompany so edits made there reach the
     * list. With start-date selection open, that mode is closed instead. Otherwise the pattern is
     * compared with the snapshot.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.workInput_fragment_container) is WorkInputFragment) {
            mDataBinding.workInputTodayButton.visibility = View.VISIBLE
            mDataBinding.workInputSaveButton.visibility = View.VISIBLE
            mDataBinding.workInputTutorialImageView.visibility = View.VISIBLE
            mDataBinding.workInputTitleTextView.text =
                AppSettings.getYearMonthString(cursorDate.date, true)
            workInputViewModel.workType.value = CompanyManager.tempCompany?.work_types
            super.onBackPressed()
        } else {
            if (workInputViewModel.isStartDateSelectMode.value == true) {
                workInputViewModel.onClickStartDateClose()
            } else {
                // Both lists are sorted before comparing because list equality depends on order.
                // For example, [d3, d1] and [d1, d3] would count as a change. The second sort
                // reorders the view model's list in place.
                delayDates.sort()
                workInputViewModel.workPattern.value?.delayPattern?.sort()
                // If workPattern holds null, every comparison here fails, so the unsaved-changes
                // dialog is shown.
                if (originalPattern == workInputViewModel.workPattern.value?.pattern &&
                    originalStartDate == workInputViewModel.workPattern.value?.startDate &&
                    isOriginalPattern == workInputViewModel.workPattern.value?.isPattern &&
                    delayDates == workInputViewModel.workPattern.value?.delayPattern
                ) {
                    super.onBackPressed()
                } else {
                    UnsavedChangesDialog(
                        this,
                        ExitConfirmListener(this)
                    ).show()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under "work_pattern" so onCreate can restore edits still in progress after the
        // activity is recreated.
        outState.putSerializable(
            "work_pattern",
            workInputViewModel.workPattern.value
        )
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        if (extras != null) {
            if (extras.getBoolean("makeDirect")) {
                isMakeDirect = true
            }
        }

        var savedPattern: WorkPattern? = null
        if (null != savedInstanceState) {
            // On API 33+ the value is read through SerializableCompat. Older versions use the
            // deprecated getSerializable, where as? yields null for a missing value or one of
            // another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedPattern = SerializableCompat.getSerializable<WorkPattern>(savedInstanceState)
            } else {
                //noinspection deprecation
                savedPattern =
                    savedInstanceState.getSerializable("work_pattern") as? WorkPattern
            }
        }

        // Only the class of the newly built instance is used. The provider returns the view model
        // kept for this activity.
        workInputViewModel = ViewModelProvider(this).get(WorkInputViewModel(application)::class.java)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mDataBinding.lifecycleOwner = this
        mDataBinding.activity = this
        mDataBinding.viewModel = workInputViewModel
        mDataBinding.workPattern = workInputViewModel.workPattern
        mDataBinding.isStartDateMode = workInputViewModel.isStartDateSelectMode
        mDataBinding.tempStartDate = workInputViewModel.tempStartDate


        val prefs = getSharedPreferences("common", MODE_PRIVATE)
        val version = prefs.getInt("common_latest_country_holiday_version", -1)
        // -1 is the default, meaning no holiday version has been stored yet, so one is requested.
        if (version == -1) {
            mainViewModel.getHolidayVersion(HolidayVersionCallback(this@WorkInputV2Activity))
        }

        // 원본 pattern을 확인하고 pattern이 없으면 오늘날짜로 시작
        // 패턴 없으면 오늘 날짜(today날)로 시작
        val currentTempCompany = CompanyManager.tempCompany
        // If tempCompany is null or no pattern has id tempGroupId, the snapshot keeps its
        // defaults.
        if (currentTempCompany != null) {
            val pattern =
                currentTempCompany.patterns.find { it.id == CompanyManager.tempGroupId }
            if (pattern != null) {
                originalPattern = pattern.pattern
                originalStartDate = SelectedDayHolder(CalendarDay(pattern.start_date.toDate())).date
                isOriginalPattern = pattern.is_pattern

                // Only change entries whose type contains "D" enter delayDates. This list is later
                // compared with workPattern.delayPattern.
                pattern.local_change_works?.filter { it.type.contains("D") }
                    ?.forEach { changeWork ->
                        delayDates.add(SelectedDayHolder(CalendarDay(changeWork.target_date.toDate())).date)
                    }
            }
        }

        val selectedPattern = CompanyManager.tempCompany?.let {
            it.patterns.find { pattern ->
                pattern.id == CompanyManager.tempGroupId
            }
        }
        // A null pattern is passed through when no match exists.
        workInputViewModel.setPatternData(selectedPattern)

        // toList gives the LiveData its own list instead of the company's collection.
        workInputViewModel.workType.value = CompanyManager.tempCompany?.work_types?.toList()

        if (savedPattern != null) {
            // Applied after setPatternData, so restored edits take precedence over the stored
            // pattern.
            workInputViewModel.workPattern.value = savedPattern
        }

        // Each observer wraps a callback holding this activity. Registration with this lifecycle
        // owner ends delivery when the activity is destroyed.
        workInputViewModel.workPattern.observe(this, ObserverAdapter(PatternObserverCallback(this)))

        workInputViewModel.workType.observe(this, ObserverAdapter(WorkTypeObserverCallback(this)))

        workInputViewModel.highlightRange.observe(
            this,
            ObserverAdapter(HighlightObserverCallback(this))
        )

        workInputViewModel.cursor.observe(this, ObserverAdapter(CursorObserverCallback(this)))

        // initialize workType adapter
        mDataBinding.workInputWorkTypesRecyclerView.apply {
            with(workTypeAdapter) {
                setListener(this@WorkInputV2Activity)
            }
            adapter = workTypeAdapter
            // The list is horizontal and does not reverse its layout.
            layoutManager = LinearLayoutManager(this@WorkInputV2Activity, RecyclerView.HORIZONTAL, false)
        }

        //tab - week view
        val year = cursorDate.year
        val month = cursorDate.month
        val day = cursorDate.day
        val startDay = WeekStartDay.withCalendarDayOfWeek(ConfigManager.startDay)
        mDataBinding.workInputWeekView.setWeekDayText(ConfigManager.startDay)
        val workInputTitleText = DateTime(year, month + 1, day, 0, 0, DateTimeZone.UTC).toDate()
        mDataBinding.workInputTitleTextView.text = AppSettings.getYearMonthString(workInputTitleText, true)

        // initialize calendar adapter & set cursor
        calendarAdapter = CalendarAdapter(this@WorkInputV2Activity, startDay)
        // The day comes from today, not from cursorDate. The adapter receives the 0-based month
        // and the view model the 1-based one. For example, with month 4 and today the 17th, the
        // adapter gets (year, 4, 17) and the view model (year, 5, 17).
        val toDay = CalendarDay().day
        calendarAdapter.setCursor(year, month, toDay)
        workInputViewModel.setCursor(year, month + 1, toDay)

        //calendar view pager
        mDataBinding.workInputCalendarViewPager.apply {
            setAdapter(calendarAdapter)
            setOnCalendarChangeListener(OnCalendarChangeListener(this@WorkInputV2Activity))
            setOnDayClickListener(OnDayClickListener(this@WorkInputV2Activity))
            // Posting defers the initial positioning until the pager has been attached and laid
            // out.
            post(CalendarPostRunnable(this@WorkInputV2Activity, this, year, month, toDay))
        }

        mDataBinding.workInputTodayButton.setOnClickListener(d0_2(this, 13))

        // initialize pattern adapter
        mDataBinding.workInputPatternRecyclerView.apply {
            // The grid wraps pattern cells into rows laid out left to right, each row centred
            // horizontally.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            adapter = patternAdapter
        }
    }

    override fun onClickWorkType(workType: WorkTypeG) {
        // A result of 1 means the pattern limit was hit and shows a toast. Other values are left
        // to the observers.
        val result = workInputViewModel.onClickWorkType(workType.name, false)

        if (result == 1) {
            val toast = ToastFactory.toast(
                this,
                getString(R.string.workinput_pattern_limit_toast)
            )
            toast.show()
        }
    }

    /**
     * Reached when the adapter reports a blocked selection. The user only sees the toast.
     */
    override fun onClickWorkTypeDelayed() {
        val toast = ToastFactory.toast(
            this,
            getString(R.string.sliding_tab_work_delay_first_toast)
        )
        toast.show()
    }

    companion object {
        const val DEFAULT_NONE = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar colour follows a dark-mode change made while the
        // activity was in the background.
        val window = this.window
        val resources = this.resources
        val color = if (ThemeUtil.isDarkMode(resources.configuration)) {
            Color.parseColor("#121212")
        } else {
            Color.WHITE
        }
        window.statusBarColor = color
    }
}
