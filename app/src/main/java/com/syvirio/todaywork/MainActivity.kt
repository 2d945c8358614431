package com.syvirio.todaywork

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.calendar.CalendarDayView
import com.syvirio.todaywork.data.CoWorkPattern
import com.syvirio.todaywork.data.StickerImage
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.manager.WidgetManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.fragment.SlidingTabMemoFragment
import com.syvirio.todaywork.view.CoworkWeekView
import com.syvirio.todaywork.viewmodel.SlidingViewModel
import helper.WatchSyncSender
import ib.IntentExtras
import com.syvirio.todaywork.data.realm.dao.companyDao
import io.realm.Realm
import jb.CoWorkClickListener
import repository.StickerRepository
import util.AppConfig
import xa.StickerAdapter
import util.DateFormatter
import za.CalendarDay2
import za.DayState
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.community.PostActivity
import com.syvirio.todaywork.community.PostListActivity
import adapter.HireListAdapter
import adapter.HireListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ColorResolverHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import util.toPx
import viewmodel.HireViewModel
import viewmodel.MyInfoViewModel

/**
 * The phone home screen: the month calendar of shifts, the chosen day's panel (work, lock, delay,
 * income, sticker, memos), the co-work week of the groups, and a menu of the other screens.
 */
class MainActivity : AppCompatActivity(), CoWorkClickListener {

    /** The day the co-work week is on; CoworkWeekView marks its column. */
    var coWorkCursorDate: Date? = null

    /** The month shown, its first day. */
    private val month = CalendarDay().apply { setDay(1) }

    private lateinit var slidingViewModel: SlidingViewModel
    private lateinit var calendarLayout: LinearLayout
    private lateinit var coworkView: CoworkWeekView
    /** The excepted calendars the day panel was last read with. */
    private var shownExcepts: List<List<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        calendarLayout = findViewById(R.id.main_calendar_layout)
        coworkView = findViewById(R.id.main_cowork_view)
        coworkView.setListener(this)

        val database = TodayDatabase.getInstance(this)
        slidingViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SlidingViewModel(application, StickerRepository(database.stickerDao(), database.stickerImageDao())) as T
        })[SlidingViewModel::class.java]
        observeDay()

        findViewById<View>(R.id.main_prev_button).setOnClickListener { month.mCalendar.add(Calendar.MONTH, -1); showMonth() }
        findViewById<View>(R.id.main_next_button).setOnClickListener { month.mCalendar.add(Calendar.MONTH, 1); showMonth() }
        findViewById<View>(R.id.main_cowork_button).setOnClickListener { showCoWork(coWorkCursorDate ?: Date(), !isCoWorkShown()) }
        findViewById<View>(R.id.main_menu_button).setOnClickListener { showMenu(it) }
        findViewById<View>(R.id.main_day_change_button).setOnClickListener { chooseWork() }
        findViewById<View>(R.id.main_day_delay_button).setOnClickListener {
            slidingViewModel.clickDelay()
            refreshDay()
        }
        findViewById<View>(R.id.main_day_lock_button).setOnClickListener {
            val day = slidingViewModel.localDate.value ?: return@setOnClickListener
            val intent = Intent().setClassName(this, "com.syvirio.todaywork.WorkLockActivity")
                .putExtra("day", Calendar.getInstance().apply { set(day.year, day.monthValue - 1, day.dayOfMonth, 0, 0, 0) })
            shiftDay(day)?.takeIf { it.isLockDay }?.let { intent.putExtra("id", it.lockDayId) }
            startActivity(intent)
        }
        findViewById<View>(R.id.main_day_memo_button).setOnClickListener {
            // A new memo on the day shown (the memo screen reads the day from its local midnight).
            val day = slidingViewModel.localDate.value ?: return@setOnClickListener
            startActivity(Intent(this, MemoActivity::class.java).putExtra("id", -1L).putExtra("date", CalendarDay(day.year, day.monthValue, day.dayOfMonth).date))
        }
        // The calendars left out in settings changed: the day's device events are looked up again.
        slidingViewModel.calendarExcept.observe(this) { excepts ->
            val key = excepts?.map { listOf(it.type, it.name, it.displayName) }
            if (key != shownExcepts) {
                shownExcepts = key
                showDayMemos()
            }
        }
        findViewById<View>(R.id.main_day_sticker_button).setOnClickListener {
            // The sticker screen stores the sticker chosen on this day (its UTC midnight, as the panel reads it).
            val day = slidingViewModel.localDate.value ?: return@setOnClickListener
            stickerLauncher.launch(Intent(this, StickerActivity::class.java).putExtra("date", utcDate(day)))
        }

        setUpHomeLists()

        // The stored workplace and group, as the screens that choose them write them.
        if (CompanyManager.company == null) {
            val prefs = getSharedPreferences("common", MODE_PRIVATE)
            CompanyManager.selectedGroupId = prefs.getInt("common_selected_group_id", -1)
            CompanyManager.setCompanyWithRealm(prefs.getInt("common_self_company_id", -1))
        }
        CompanyManager.company?.let { WorkManager.setWorkPattern(it) }
        WorkManager.removeAllShiftMonth()
        showMonth()
        // The start screen chosen in the settings: 1 opens on the co-work week.
        if (ConfigManager.startScreen == 1) showCoWork(Date(), true)
        if (savedInstanceState == null) handleExtras(intent)
        // A first open with no workplace stored ("common_is_first_open" stays true until
        // CompanyActivity saves one): CompanyActivity's first-open list, to find or make one.
        if (CompanyManager.company == null &&
            getSharedPreferences("common", MODE_PRIVATE).getBoolean("common_is_first_open", true)) {
            companyLauncher.launch(Intent(this, CompanyActivity::class.java).putExtra("isFirstOpen", true))
        }
    }

    /** CompanyActivity saved a workplace (it stores it and its pattern in WorkManager): the month shows its shifts. */
    private val companyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) showMonth()
    }

    /** The sticker screen closed: the day's sticker is read again, and shows on the calendar. */
    private val stickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        slidingViewModel.localDate.value?.let { slidingViewModel.setStickerImage(utcDate(it)) }
    }

    private fun utcDate(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneOffset.UTC).toInstant())

    /** Back from another screen (pattern, workplace, work change, backup, settings): the shifts are read again. */
    override fun onRestart() {
        super.onRestart()
        reloadShifts()
    }

    /** The selected workplace's pattern and shift months are read again and the month drawn anew. */
    private fun reloadShifts() {
        CompanyManager.company?.let { WorkManager.setWorkPattern(it) }
        WorkManager.removeAllShiftMonth()
        showMonth()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleExtras(intent)
    }

    /** The extras the screens that send the user home put on the intent. */
    private fun handleExtras(intent: Intent) {
        val widgetMonth = intent.getIntExtra("widgetMonth", 0)
        if (intent.hasExtra("widgetMonth")) {
            // The co-work month widget sends its month (0-based).
            month.mCalendar.set(Calendar.MONTH, widgetMonth)
            showMonth()
            showCoWork(month.date, true)
        }
        if (intent.getBooleanExtra("isGoCoWork", false)) {
            showCoWork(serializable(intent, "coWorkDate") ?: Date(), true)
        }
        when (intent.getIntExtra("tab", 0)) {
            1 -> showCoWork(Date(), true)
            2 -> startActivity(Intent(this, PostListActivity::class.java))
        }
        val day: Date? = IntentExtras.memoDate(intent) ?: IntentExtras.memoStartTime(intent)
            ?: (if (intent.getBooleanExtra("is_go_day", false)) IntentExtras.time(intent) else null)
        if (day != null) {
            selectDay(SelectedDayHolder(day).let { LocalDate.of(it.year, it.month + 1, it.day) })
        } else if (intent.hasExtra("dayView")) {
            selectDay(LocalDate.now())
        }
        // The launcher could not log in: the server-down notice.
        if (intent.getBooleanExtra("isFailLogin", false)) {
            startActivity(Intent(this, ServerFailActivity::class.java))
        }
        if (intent.hasExtra("stickerGroupId")) {
            startActivity(Intent(this, StickerActivity::class.java)
                .putExtra("id", intent.getIntExtra("stickerGroupId", -1)))
        }
        if (intent.hasExtra("post_id") && intent.getIntExtra("post_id", -1) != -1) {
            startActivity(Intent(this, PostActivity::class.java)
                .putExtra("id", intent.getIntExtra("post_id", -1))
                .putExtra("category", intent.getIntExtra("category", 1))
                .putExtra("comment_id", intent.getIntExtra("comment_id", -1)))
        }
        // ShareActivity's "Use as my schedule" stored a workplace as the user's own: home shows it.
        if (intent.getBooleanExtra("isShareSelect", false)) {
            val prefs = getSharedPreferences("common", MODE_PRIVATE)
            CompanyManager.selectedGroupId = prefs.getInt("common_selected_group_id", -1)
            CompanyManager.setCompanyWithRealm(prefs.getInt("common_self_company_id", -1))
            reloadShifts()
        }
        if (intent.getBooleanExtra("isGoPremium", false)) {
            open("com.syvirio.todaywork.ShopActivity")
        }
        // The watch asked to sync (its "/activity" message, through RoutingActivity): it gets its weeks and the user.
        if (intent.getBooleanExtra("is_need_sync_watch", false)) WatchSyncSender(this).send()
    }

    @Suppress("DEPRECATION")
    private fun serializable(intent: Intent, key: String): Date? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(key, Date::class.java)
        else intent.getSerializableExtra(key) as? Date

    private fun open(className: String) {
        startActivity(Intent().setClassName(this, className))
    }

    /** Fills the calendar with the weeks of the month shown, each day from WorkManager's shift month. */
    private fun showMonth() {
        findViewById<TextView>(R.id.main_month_textView).text =
            getString(StringRes.main_month_format, month.year, month.month + 1)
        calendarLayout.removeAllViews()
        val today = CalendarDay()
        val cursor = CalendarDay(month)
        // Weeks start on the settings' first day; the days of the months before and after fill the first and last week.
        cursor.addDay(-((cursor.dayOfWeek - ConfigManager.startDay + 7) % 7))
        while (cursor.mCalendar.before(month.mCalendar) || cursor.month == month.month) {
            val week = LinearLayout(this)
            calendarLayout.addView(week, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            for (i in 0 until 7) {
                week.addView(dayView(CalendarDay(cursor), today), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                cursor.addDay(1)
            }
        }
    }

    private fun dayView(day: CalendarDay, today: CalendarDay): CalendarDayView {
        val view = CalendarDayView(this)
        val state = when {
            day.year * 12 + day.month < month.year * 12 + month.month -> DayState.PreviousMonth
            day.year * 12 + day.month > month.year * 12 + month.month -> DayState.NextMonth
            else -> DayState.ThisMonth
        }
        view.setDay(CalendarDay2(day.mCalendar, state))
        view.isToday = day.isEqual(today)
        val local = LocalDate.of(day.year, day.month + 1, day.day)
        shiftDay(local)?.let { shift ->
            view.workType = shift.workType
            view.changedWorkType = shift.changedWorkType
            view.holidayState = shift.holidayState
            view.holidayName = shift.holidayName
            view.scheduleData = shift.scheduleData
            view.isLockDay = shift.isLockDay
            view.isDelay = shift.isDelayDay
            view.stickerImage = shift.stickerImage
        }
        view.isCursor = slidingViewModel.localDate.value == local
        view.contentDescription = "${day.day} ${shiftDay(local)?.dayWorkType?.name ?: ""}".trim()
        view.setOnClickListener { selectDay(local) }
        return view
    }

    private fun shiftDay(day: LocalDate) = WorkManager.getShiftMonth(day.year, day.monthValue)?.getDay(day.dayOfMonth)

    /** Opens the day's panel. */
    private fun selectDay(day: LocalDate) {
        if (day.year != month.year || day.monthValue != month.month + 1) {
            month.setTime(day.year, day.monthValue - 1, 1)
        }
        slidingViewModel.setDay(day)
        findViewById<View>(R.id.main_day_layout).visibility = View.VISIBLE
        showMonth()
        showDayMemos()
    }

    /** The day panel's memos and device calendar events (SlidingTabMemoFragment) for the day shown. */
    private fun showDayMemos() {
        val day = slidingViewModel.localDate.value ?: return
        val fragment = SlidingTabMemoFragment().apply {
            arguments = Bundle().apply { putLong(SlidingTabMemoFragment.ARG_DATE, CalendarDay(day.year, day.monthValue, day.dayOfMonth).date.time) }
        }
        supportFragmentManager.beginTransaction().replace(R.id.main_day_memo_container, fragment).commitAllowingStateLoss()
    }

    private fun observeDay() {
        val date = findViewById<TextView>(R.id.main_day_date_textView)
        val work = findViewById<TextView>(R.id.main_day_work_textView)
        val income = findViewById<TextView>(R.id.main_day_income_textView)
        val showWork = {
            val name = slidingViewModel.selectWorkType?.name ?: getString(StringRes.main_day_no_work)
            val marks = listOfNotNull(
                if (slidingViewModel.isLock.value == true) getString(StringRes.main_day_locked) else null,
                if (slidingViewModel.isDelay.value == true) getString(StringRes.main_day_delayed) else null
            )
            work.text = (listOf(name) + marks).joinToString(" ")
        }
        slidingViewModel.localDate.observe(this) { day ->
            date.text = day?.let { DateFormatter.dateFormat.format(Date.from(it.atStartOfDay(ZoneOffset.UTC).toInstant())) }
        }
        slidingViewModel.originWorkType.observe(this) { showWork() }
        slidingViewModel.changeWorkType.observe(this) { showWork() }
        slidingViewModel.isLock.observe(this) { showWork() }
        slidingViewModel.isDelay.observe(this) { showWork() }
        slidingViewModel.dayPay.observe(this) { pay ->
            income.text = getString(StringRes.main_day_income, AppConfig.getBaseCurrency(pay ?: 0.0))
        }
        slidingViewModel.stickerImage.observe(this) { showSticker(it) }
    }

    /**
     * The day's sticker (SlidingViewModel.stickerImage) on its calendar day: its stored file, else a
     * placeholder; StickerImage.getImage fetches the file from its key and it replaces the placeholder.
     */
    private fun showSticker(image: StickerImage?) {
        val day = slidingViewModel.localDate.value ?: return
        if (image == null && shiftDay(day)?.stickerImage == null) return
        putSticker(day, image)
        showMonth()
        image?.getImage(this, { bitmap: Bitmap ->
            runOnUiThread {
                shiftDay(day)?.stickerImage = bitmap
                showMonth()
            }
        }, {})
    }

    private fun putSticker(day: LocalDate, image: StickerImage?) {
        shiftDay(day)?.stickerImage = image?.let { it.getLocalImage() ?: StickerAdapter.placeholder(this) }
    }

    /** Change the day's work (of a locked day, its lock) to one of the workplace's work types. */
    private fun chooseWork() {
        val names = slidingViewModel.workTypeObservable.value?.map { it.name }
            ?: Realm.getDefaultInstance().use { realm ->
                realm.where(com.syvirio.todaywork.data.realm.WorkType::class.java)
                    .equalTo("company", CompanyManager.company?.id ?: -1).findAll().map { it.name }
            }
        AlertDialog.Builder(this)
            .setItems(names.toTypedArray()) { _, which -> changeWork(names[which]) }
            .show()
    }

    fun changeWork(name: String) {
        val done: (Boolean) -> Unit = { refreshDay() }
        if (slidingViewModel.isLock.value == true) slidingViewModel.clickChangeLock(name, done)
        else slidingViewModel.clickChangeWork(name, done)
    }

    private fun refreshDay() {
        val day = slidingViewModel.localDate.value ?: return
        slidingViewModel.refreshWorkData(day)
        // The shift months were made again: the day's sticker is put back on its day.
        putSticker(day, slidingViewModel.stickerImage.value)
        showMonth()
        // The placed widgets show the day's new work too.
        WidgetManager.refreshWidget(application)
    }

    private fun isCoWorkShown() = findViewById<View>(R.id.main_cowork_scrollView).visibility == View.VISIBLE

    /** Shows (or hides) the co-work week of the workplace's groups from the given day. */
    private fun showCoWork(day: Date, show: Boolean) {
        homeLists.forEach { findViewById<View>(it).visibility = View.GONE }
        findViewById<View>(R.id.main_cowork_scrollView).visibility = if (show) View.VISIBLE else View.GONE
        calendarLayout.visibility = if (show) View.GONE else View.VISIBLE
        if (!show) return
        coWorkCursorDate = SelectedDayHolder(CalendarDay(day)).date
        loadCoWorkGroups()
        coworkView.setFirstDay(CalendarDay(day).date)
        coworkView.initWorkTypeArray()
        coworkView.requestLayout()
        coworkView.invalidate()
    }

    private fun loadCoWorkGroups() {
        val company = CompanyManager.company ?: return
        // The workplaces added for co-work show their groups in their own work types.
        val partners = Realm.getDefaultInstance().use { realm ->
            realm.companyDao().query().equalTo("isCoworkVisible", true).findAll().map { it.id }
        }
        WorkManager.coWorkTypes = ArrayList(company.work_types +
            partners.filter { it != company.id }.flatMap { CompanyManager.getCompanyWithRealm(it)?.work_types ?: emptyList() })
        CompanyManager.coworkGroups = Realm.getDefaultInstance().use { WorkManager.getCoWorkGroup(it, company.id) }
        CompanyManager.coworkPatterns = CompanyManager.coworkGroups.mapTo(ArrayList()) { group ->
            CoWorkPattern(
                group.id, group.group, group.pattern, group.is_pattern,
                DateFormatter.dateFormat.parse(group.start_date)!!, DateFormatter.dateFormat.parse(group.end_date)!!,
                group.company, group.change_works.map { it.toTemp() }, ArrayList(), ArrayList(),
                isMyGroup = group.id == CompanyManager.selectedGroupId && group.company == company.id,
                userId = group.user_id
            )
        }
    }

    override fun onClickCoWorkGroup(index: Int) {
        showCoWork(coWorkCursorDate ?: Date(), false)
    }

    override fun onClickCoWorkDay(date: Date) {
        showCoWork(date, false)
        selectDay(SelectedDayHolder(date).let { LocalDate.of(it.year, it.month + 1, it.day) })
    }

    /** The screens opened from home only ("Jobs", "Shift alarm" and "Name" act through homeMenuItems). */
    private val menuScreens = listOf(
        StringRes.main_menu_summary to "SummaryActivity",
        StringRes.main_menu_memo_all to "MemoAllActivity",
        StringRes.main_menu_alarm to "AlarmSettingActivity",
        StringRes.main_menu_alarm_log to "AlarmLogActivity",
        StringRes.main_menu_vacation to "VacationListActivity",
        StringRes.main_menu_work_change to "WorkEditActivity",
        StringRes.main_menu_work_delay to "WorkEditDelayActivity",
        StringRes.main_menu_community to "community.PostListActivity",
        StringRes.main_menu_hire to "HireBookmarkActivity",
        StringRes.main_menu_news to "NewsActivity",
        StringRes.main_menu_my_info to "MyInfoActivity",
        StringRes.main_menu_name to "NameInputActivity",
        StringRes.main_menu_first_ask to "FirstAskJapanActivity",
        StringRes.main_menu_group_import to "GroupInviteCompanyActivity",
        StringRes.main_menu_setting to "SettingActivity",
    )

    private fun showMenu(anchor: View) {
        val popup = PopupMenu(this, anchor)
        menuScreens.forEachIndexed { i, (label, _) -> popup.menu.add(0, i, i, label) }
        popup.menu.add(0, menuScreens.size, menuScreens.size, StringRes.company_edit_title)
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == menuScreens.size) companyLauncher.launch(Intent(this, CompanyActivity::class.java))
            else homeMenuItems[menuScreens[item.itemId].first]?.invoke() ?: open("com.syvirio.todaywork." + menuScreens[item.itemId].second)
            true
        }
        popup.show()
    }

    //region Home's lists: the job posts and the shift alarms, shown in place of the calendar (as the co-work week is)

    private val homeLists = listOf(R.id.main_hire_layout, R.id.main_alarm_layout)

    /** The menu entries that act on home itself. */
    private val homeMenuItems: Map<Int, () -> Unit> = mapOf(
        StringRes.main_menu_hire to { showHomeList(R.id.main_hire_layout); hireViewModel.getHireList(isGetAll = true, isBookmark = false) },
        StringRes.main_menu_alarm to { showHomeList(R.id.main_alarm_layout); loadAlarms() },
        StringRes.main_menu_name to { nameLauncher.launch(Intent(this, NameInputActivity::class.java)) },
    )

    private val hireViewModel by lazy { ViewModelProvider(this)[HireViewModel::class.java] }

    private val hireListAdapter = HireListAdapter().apply {
        listener = object : HireListener {
            override fun onClickHire(hireId: Int) {
                hireLauncher.launch(Intent(this@MainActivity, HireActivity::class.java).putExtra("id", hireId))
            }

            override fun onClickBookmark(hireId: Int) {
                if (RetrofitManager.isLogin()) hireViewModel.setHireBookmark(hireId) { _, _ -> }
                else open("com.syvirio.todaywork.SignUpActivity")
            }
        }
    }

    /** A job post or the saved jobs closed: the list is read again (its bookmarks may have changed). */
    private val hireLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        hireViewModel.getHireList(isGetAll = true, isBookmark = false)
    }

    /** The alarm editor closed (saved, deleted or left): the alarms are read again. */
    private val alarmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadAlarms() }

    /** NameInputActivity's name goes to the account as MyInfo's name change sends it (user/firstname/). */
    private val nameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val name = result.data?.getStringExtra("name")
        if (result.resultCode == RESULT_OK && name != null) MyInfoViewModel().changeName(this, name)
    }

    private fun setUpHomeLists() {
        findViewById<RecyclerView>(R.id.main_hire_recyclerView).run {
            adapter = hireListAdapter
            layoutManager = LinearLayoutManager(this@MainActivity)
        }
        hireViewModel.hireList.observe(this) { hireListAdapter.updateData(it) }
        findViewById<View>(R.id.main_hire_bookmark_button).setOnClickListener {
            hireLauncher.launch(Intent(this, HireBookmarkActivity::class.java))
        }
        findViewById<View>(R.id.main_alarm_new_button).setOnClickListener {
            alarmLauncher.launch(Intent(this, AlarmSettingActivity::class.java))
        }
    }

    /** Shows the list of that id in place of the calendar and the co-work week; 0: the calendar again. */
    private fun showHomeList(id: Int) {
        homeLists.forEach { findViewById<View>(it).visibility = if (it == id) View.VISIBLE else View.GONE }
        findViewById<View>(R.id.main_cowork_scrollView).visibility = View.GONE
        calendarLayout.visibility = if (id == 0) View.VISIBLE else View.GONE
    }

    /** The stored alarms (Room, off the main thread), a row each: its time and work types; a tap edits it. */
    private fun loadAlarms() {
        val database = TodayDatabase.getInstance(this)
        doAsync {
            val alarms = database.alarmDao().all
            uiThread { activity ->
                val list = activity.findViewById<LinearLayout>(R.id.main_alarm_list_layout)
                list.removeAllViews()
                alarms.forEach { alarm ->
                    val names = runCatching { JsonParser.parseString(alarm.work_type_json).asJsonObject.keySet() }
                        .getOrElse { setOf(alarm.work_type_name) }
                    list.addView(TextView(activity).apply {
                        text = getString(StringRes.main_alarm_row, alarm.hour, alarm.minute, names.joinToString(", "))
                        textSize = 18f
                        setTextColor(ColorResolverHolder.getColor(resources, R.color.main_textColor))
                        setPadding(16.toPx, 12.toPx, 16.toPx, 12.toPx)
                        setOnClickListener {
                            alarmLauncher.launch(Intent(activity, AlarmSettingActivity::class.java).putExtra("alarm_id", alarm.id))
                        }
                    })
                }
            }
        }
    }

    /** Back from a list shows the calendar again. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (homeLists.any { findViewById<View>(it).visibility == View.VISIBLE }) showHomeList(0)
        else super.onBackPressed()
    }

    //endregion
}
