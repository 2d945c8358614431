/*
 * Shows one day's events and memos. The day comes from the ARG_DATE argument, and the view is
 * built from the day's effective work type and lunar date. onCreate must set `date` before
 * onCreateView, because onCreateView uses it to build the view model, `calendar`, `selectedDay`
 * and the event query. The event and memo lists are non-scrolling RecyclerViews whose listeners
 * receive this fragment. The public copy, delete and sort methods pass work to the view model in
 * lifecycle-bound coroutines, and `realm` stays open from construction until onDestroy.
 */
package com.syvirio.todaywork.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.MemoAdapter
import adapters.MemoListAdapter
import calendar.CalendarDay as CalendarHelper
import calendar.SelectedDayHolder
import callbacks.MemoClickListener
import callbacks.MemoDataObserver
import callbacks.MemoListListener
import callbacks.SlidingEventsObserver
import callbacks.SlidingTabMemoListener
import com.syvirio.todaywork.MemoActivity
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.dao.lunarDayDao
import com.syvirio.todaywork.databinding.FragmentSlidingTabMemoBinding as SlidingTabMemoBinding
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import com.syvirio.todaywork.R
import touch.MemoListHeaderDecoration
import util.MemoSortOrder
import ib.NotificationPermissionUtil
import ib.ThemeUtil
import viewmodel.SlidingTabMemoViewModel
import viewmodel.SlidingTabMemoViewModelFactory

class SlidingTabMemoFragment : Fragment() {

    private lateinit var mBinding: SlidingTabMemoBinding
    private lateinit var viewModel: SlidingTabMemoViewModel
    /**
     * Stays null when the host context does not implement SlidingTabMemoListener, because onAttach
     * uses a safe cast.
     */
    private var callback: SlidingTabMemoListener? = null

    private val calendar = CalendarHelper()
    /**
     * Starts as the current time and is replaced in onCreate only when arguments exist.
     */
    private val date = Date()
    private val selectedDay = SelectedDayHolder()
    /**
     * Opened when the fragment instance is constructed. It is used only for the lunar lookup in
     * onCreateView and is closed in onDestroy.
     */
    private val realm = TraceableRealm.getInstance("SlidingTabMemoFragment")
    private val memoAdapter = MemoAdapter()

    /**
     * Observed with viewLifecycleOwner, so SlidingEventsObserver stops receiving values when the
     * view is destroyed.
     */
    val eventLiveData = MutableLiveData<Map<String, ArrayList<MemoData>>>()
    private val memoListAdapter = MemoListAdapter()
    val permissionUtil by lazy { NotificationPermissionUtil(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.callback = context as? SlidingTabMemoListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so arguments without ARG_DATE set the date
        // to the epoch.
        arguments?.let { bundle ->
            date.time = bundle.getLong(ARG_DATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sliding_tab_memo,
            container,
            false
        )

        // Throws NullPointerException if the fragment has no activity at this point. The view
        // model is built from the already-restored `date`.
        this.viewModel = ViewModelProvider(
            this,
            SlidingTabMemoViewModelFactory(
                this.activity?.application ?: throw NullPointerException(""),
                -1L,
                date = date
            )
        ).get(SlidingTabMemoViewModel::class.java)

        calendar.setTime(date)
        // `selectedDay` copies year, month and day from `calendar`, using the same month numbering
        // that is later shifted by +1.
        selectedDay.setTime(calendar.year, calendar.month, calendar.day)


        // XMark : Sliding View
        this.eventLiveData.observe(viewLifecycleOwner, Observer(SlidingEventsObserver(this)))
        this.memoAdapter.setClickListener(MemoClickListener(this))

        mBinding.slidingEventsRecyclerView.apply {
            adapter = memoAdapter
            // With vertical scrolling disabled, every item is laid out and scrolling is left to
            // the enclosing layout.
            layoutManager = object  : LinearLayoutManager(activity) {
                override fun canScrollVertically()= false
            }

            isNestedScrollingEnabled = false
        }

        // A valid changed work type takes precedence over the scheduled one
        var workType: WorkType? = WorkManager.getShiftMonth(calendar.year, calendar.month + 1)?.shiftDays
            ?.get(calendar.day - 1)?.workType
        // The shift lookup takes a month shifted by one and a zero-based day index. For example,
        // calendar.month 2 and day 5 read month 3, shiftDays[4].
        val changedWorkType = WorkManager.getShiftMonth(calendar.year, calendar.month + 1)?.shiftDays
            ?.get(calendar.day - 1)?.changedWorkType
        // When the changed type is unusable, the scheduled type is kept only if it is valid. A
        // missing or invalid entry ends as null, so the query receives a null type name.
        if (changedWorkType != null && changedWorkType.isValid()) {
            workType = changedWorkType
        } else if (workType == null || !workType.isValid()) {
            workType = null
        }

        // With no lunar record for the day, (-1, -1) goes to the query. The query's end bound is a
        // copy of calendar.date moved forward one day and back one minute, which leaves `calendar`
        // unchanged.
        val (lunarMonth, lunarDay) = realm.realm.lunarDayDao().findFirst(selectedDay.getDate(), false)?.let { lunar ->
            lunar.lunarMonth to lunar.lunarDay
        } ?: (-1 to -1)

        // 이벤트 정보 조회
        TodayDatabase.getInstance(requireContext()).memoDao().findAllAsyncRange(
            selectedDay.getDate(),
            selectedDay.getDayOfWeek(), selectedDay.getMonth() + 1, selectedDay.getDay(),
            calendar.date, CalendarHelper(calendar.date).apply { addDay(1); mCalendar.add(Calendar.MINUTE, -1) }.date,
            workType?.name,
            lunarMonth, lunarDay
        ).observe(viewLifecycleOwner, Observer(MemoDataObserver(this)))


        // XMark : Sliding View
        this.memoListAdapter.apply {
            // The decoration is built from the memo adapter and then used as the ItemTouchHelper
            // callback for the memo list.
            val memoListHeaderDecoration = MemoListHeaderDecoration(this)
            memoListHeaderDecoration.setIsLastViewHolder(true)
            memoListHeaderDecoration.setScrollView(mBinding.slidingMemoScrollView)
            ItemTouchHelper(memoListHeaderDecoration).attachToRecyclerView(mBinding.slidingMemoRecyclerview)
            // Gives the adapter the same day that was used for the event query.
            memoDate = selectedDay.getDate()
            // Dark mode is read from the fragment's current resource configuration.
            val nightModeFlag = ThemeUtil.isDarkMode(this@SlidingTabMemoFragment.resources.configuration)
            setDarkMode(nightModeFlag)
            this.setListener(MemoListListener(this@SlidingTabMemoFragment, this))
        }

        mBinding.slidingMemoRecyclerview.apply {
            adapter = memoListAdapter
            layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            isNestedScrollingEnabled = false
        }


        // Runs only when READ_CALENDAR is already granted, and then on a background thread through
        // doAsync.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR)
            == PackageManager.PERMISSION_GRANTED) {
            doAsync {
                NotificationHelper.openEvent(this@SlidingTabMemoFragment, permissionUtil, 0, 0, listOf("no_notice"))
            }
        }

        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the handle that was opened at construction. Closing it in onDestroy rather than
        // onDestroyView keeps it open across view recreation.
        realm.close()
    }

    fun copyMemo(id: Long) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.copyMemo(id)
        }
    }

    fun copyMemoText(id: Long) {
        lifecycleScope.launch(Dispatchers.Default) {
            viewModel.copyMemoText(id)
        }
    }

    fun deleteMemo(id: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.deleteMemo(id)
        }
    }

    /**
     * The Date extra is passed as a Serializable, and it comes from `calendar` rather than
     * `selectedDay`.
     */
    fun showMemoActivity(id: Long) {
        val intent = Intent(activity, MemoActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("date", calendar.date)
        activity?.startActivity(intent)
    }

    fun sortMemo(id: Long, memos: List<*>, sortOrder: MemoSortOrder) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The view model takes the arguments in a different order than this method: memos,
            // order, then id.
            viewModel.sortMemo(memos, sortOrder, id)
        }
    }

    companion object {
        const val ARG_DATE = "slidingTabMemoFragment_dateLong"
    }
}
