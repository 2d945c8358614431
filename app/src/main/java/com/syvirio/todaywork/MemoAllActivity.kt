/*
 * Shows memos one month at a time, filtered by the labels chosen in SearchViewModel, with a sort
 * order that persists. The month shown lives in the cursorTime LiveData. Setting it notifies
 * CursorTimeListener, and the arrow and today buttons move it. getMemo runs the query on a
 * background dispatcher and returns the list on the UI thread. The title bar's save button is
 * relabelled as search and opens SearchActivity. Tapping a memo opens MemoActivity. Both screens
 * report back through MemoAllResultCallback, tagged 0 and 1.
 */
package com.syvirio.todaywork

import org.joda.time.DateTime as LocalDateTimeValue
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syvirio.todaywork.dialog.LabelDialog
import com.syvirio.todaywork.databinding.ActivityMemoAllBinding as MemoAllBinding
import util.AnalyticsLogger
import ib.ColorResolverHolder
import ib.ToastFactory
import viewmodel.SearchViewModel
import viewmodel.SearchViewModelFactory
import viewmodel.SlidingTabMemoViewModel
import viewmodel.SlidingTabMemoViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wa.PlainPropertyTitleActivity as BaseTitleActivity
import app.CursorTimeListener
import app.LabelListener
import app.MemoAllResultCallback
import adapter.LabelAdapter
import adapter.MemoAdapter
import adapter.MemoListener
import calendar.SelectedDayHolder
import java.util.ArrayList
import java.util.Date

class MemoAllActivity : BaseTitleActivity(), MemoListener {
    companion object {
        const val defaultValue = 0
    }

    override val titleText: String
        get() = getString(R.string.sliding_tab_memo_title)

    override val isVisibleSaveButton: Boolean
        get() = true

    override val titleBackgroundColor: Int
        get() = ColorResolverHolder.getColor(resources, R.color.main_background)

    override val titleLayoutResource: Int
        get() = R.layout.activity_memo_all

    lateinit var viewModel: SlidingTabMemoViewModel
    lateinit var searchViewModel: SearchViewModel
    /**
     * The adapter is built during construction and reports clicks back to this activity through
     * MemoListener.
     */
    private val memoAdapter = MemoAdapter()
        .apply {
            setListener(this@MemoAllActivity)
        }
    private val labelAdapter = LabelAdapter()

    /**
     * Holds a date inside the month being shown; only its month is shifted by the navigation
     * buttons.
     */
    val cursorTime = MutableLiveData<LocalDateTimeValue>()
    private var scrollToToday = false

    /**
     * Loaded from the "common" preferences in onCreate and flipped by onClickSort.
     */
    private var isReverse: Boolean = false

    /**
     * The list the adapter shows. onClickSort reverses it in place instead of reloading it.
     */
    var memos = arrayListOf<Any>()

    private var selectedMemoId = -1L
    /**
     * The launchers are registered as fields so registration happens before the activity starts,
     * as the result API requires. The second argument tells MemoAllResultCallback which screen
     * returned: 1 for a memo, 0 for search.
     */
    private val memoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MemoAllResultCallback(
            this,
            1
        )
    )
    private val searchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MemoAllResultCallback(
            this,
            0
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inherited save button serves as the search button; pressSaveButton opens
        // SearchActivity.
        setSaveButtonText(getString(R.string.search))

        viewModel = ViewModelProvider(
            this,
            SlidingTabMemoViewModelFactory(application, -1L, SelectedDayHolder().date)
        ).get(SlidingTabMemoViewModel::class.java)

        searchViewModel = ViewModelProvider(
            this,
            SearchViewModelFactory(application)
        ).get(SearchViewModel::class.java)

        // If there is no binding, none of the setup below runs, including the observers.
        mDataBinding?.let {
            it as MemoAllBinding
            it.activity = this@MemoAllActivity
            it.vm = viewModel

            val sharedPreferences = getSharedPreferences("common", MODE_PRIVATE)
            isReverse = sharedPreferences.getBoolean("common_memo_all_is_reverse", false)

            with(it.memoAllMemoRecyclerView) {
                adapter = memoAdapter
                layoutManager = LinearLayoutManager(this@MemoAllActivity)
            }

            with(it.memoAllLabelRecyclerView) {
                adapter = labelAdapter
                layoutManager = FlexboxLayoutManager(context).apply {
                    justifyContent = JustifyContent.FLEX_END
                }
            }

            // The observer is registered before the first value is set, so the current month set
            // just below reaches CursorTimeListener once the activity starts.
            cursorTime.observe(
                this,
                CursorTimeListener(
                    this
                )
            )

            cursorTime.value = LocalDateTimeValue()
            searchViewModel.label.observe(this, LabelListener(this))
        }
    }

    // Loads the memos of the selected labels in the background and hands them to onDone.
    fun getMemo(year: Int, month: Int, onDone: (ArrayList<Any>) -> Unit) {
        val memoList = arrayListOf<Any>()
        // The label IDs are captured on the calling thread before the coroutine starts. With no
        // labels selected, an empty list is passed.
        val labelIds = searchViewModel.label.value?.map { it.id } ?: emptyList()
        lifecycleScope.launch(Dispatchers.Default) {
            memoList.addAll(viewModel.getMemoList(labelIds, year, month))
        }.invokeOnCompletion {
            runOnUiThread {
                onDone(memoList)
            }
        }
    }

    override fun pressBackButton() {
        finish()
    }

    override fun pressSaveButton() {
        val intent = Intent(this@MemoAllActivity, SearchActivity::class.java)
        searchLauncher.launch(intent)
    }

    override fun onClickMemo(id: Int, time: Long, date: Date) {
        selectedMemoId = time
        val intent = Intent(this@MemoAllActivity, MemoActivity::class.java)
        intent.putExtra("id", time)
        intent.putExtra("date", date)
        memoLauncher.launch(intent)
    }

    override fun onCheckMemoTodo(checkListId: Long, date: Date, onDone: (Boolean) -> Unit) {
        // checkMemoTodo and its onDone callback run on the Default dispatcher, not the main
        // thread.
        lifecycleScope.launch(Dispatchers.Default) {
            checkMemoTodo(checkListId, date, onDone)
        }
    }

    override fun onClickUrl(url: String) {

        try {
            AnalyticsLogger.logEvent("memo_all_click_url")
            val openUrl = if (!url.contains("https://") && !url.contains("http://")) {
                "https://$url"
            } else {
                url
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
            startActivity(intent)
        } catch (e: Exception) {
            ToastFactory.toast(this, getString(R.string.memo_invalid_url_toast)).show()
        }
    }

    fun onClickLabel() {
        LabelDialog.newInstance().show(supportFragmentManager, null)
    }

    fun onClickSort() {
        // The negated old value is stored before the field flips, so the preference and isReverse
        // stay equal.
        getSharedPreferences("common", MODE_PRIVATE).edit().putBoolean("common_memo_all_is_reverse", !isReverse).apply()
        isReverse = !isReverse
        memos.reverse()
        memoAdapter.updateData(memos)
    }

    fun onClickToday() {
        scrollToToday = false
        cursorTime.value = LocalDateTimeValue()
    }

    fun onClickLeft() {
        // With Joda-Time, plusMonths clamps the day; for example, March 31 minus one month gives
        // the last day of February.
        cursorTime.value = (cursorTime.value?:LocalDateTimeValue()).plusMonths(-1)
    }

    fun onClickRight() {
        cursorTime.value = (cursorTime.value?:LocalDateTimeValue()).plusMonths(1)
    }
}
