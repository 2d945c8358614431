/*
 * Shows a first-run tutorial over the work input screen, or otherwise forwards straight to
 * WorkInputV2Activity and closes. On the tutorial path, onCreate builds a fixed list of sample
 * work types and feeds it to the horizontal type list. It also wraps that list in a
 * WorkPattern_temp spanning a few days around the helper's date and hands it to the calendar
 * pager. After the pager lays out, a posted block finds or creates the page-2 view holder and
 * draws a sample calendar into it. Tapping the tutorial layout moves on to MainTutorialActivity,
 * and back presses do nothing.
 */
package com.syvirio.todaywork

import adapters.CalendarPagerAdapter
import adapters.WorkTypeAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import wa.BaseBindingActivity
import calendar.CalendarDay
import calendar.WeekStartDay
import com.syvirio.todaywork.data.ChangeWorkG
import com.syvirio.todaywork.data.WorkPattern_temp
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.databinding.ActivityWorkInputBinding as WorkInputActivityBinding
import java.util.Date
import java.util.Locale
import util.AppSettings
import util.DateFormatter

class WorkInputTutorialActivity : BaseBindingActivity<WorkInputActivityBinding>() {
    companion object {
        @JvmField
        val DEFAULT_NONE = 0
    }

    override fun getBindingLayoutResource(): Int = R.layout.activity_work_input

    /**
     * Copies the system configuration, sets the AppSettings language and country on it, and
     * attaches the resulting context, so later getString calls resolve in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(AppSettings.language, AppSettings.country)

        val configuration = Resources.getSystem().configuration

        configuration.setLocale(locale)
        val context = newBase.createConfigurationContext(configuration)

        super.attachBaseContext(context)
    }

    private lateinit var calendarAdapter: CalendarPagerAdapter

    lateinit var workPattern: WorkPattern_temp

    private var isFirstWorkEdit = false
    private var isWorkInput = false
    private var unusedCount = 0

    /**
     * Only read for the title text; onCreate's addDay calls act on a local of the same name, so
     * this one's date is never moved here.
     */
    private val calendarHelper = CalendarDay()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to true when the key is absent, so a missing preference takes the tutorial
        // path; this class only reads the flag.
        isFirstWorkEdit = getSharedPreferences("common", Context.MODE_PRIVATE).getBoolean("common_is_first_work_edit", true)
        isWorkInput = intent.getBooleanExtra("isWorkInput", false)

        if (isFirstWorkEdit) {
            mDataBinding.workInputTutorialStepTextView.text = "1 / 3"
            mDataBinding.workInputTutorialLayout.visibility = View.VISIBLE
            window.statusBarColor = Color.parseColor("#4c4c4c")
            val workTypeList = ArrayList<WorkTypeG>()
            workTypeList.add(WorkTypeG(1, getString(R.string.work_am), "#3c3c3c", "#ffd600", false, 1, Date().toString(), Date().toString(), -1))
            workTypeList.add(WorkTypeG(2, getString(R.string.work_pm), "#ffffff", "#5485ee", false, 2, Date().toString(), Date().toString(), -1))
            workTypeList.add(WorkTypeG(3, getString(R.string.work_night), "#ffffff", "#424242", false, 3, Date().toString(), Date().toString(), -1))
            workTypeList.add(WorkTypeG(4, getString(R.string.work_off), "#f05a6e", "#ffffff", false, 4, Date().toString(), Date().toString(), -1))
            workTypeList.add(WorkTypeG(4, getString(R.string.work_holiday), "#f05a6e", "#ffffff", false, 4, Date().toString(), Date().toString(), -1))

            val workTypeAdapter = WorkTypeAdapter()
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mDataBinding.workInputWorkTypesRecyclerView.adapter = workTypeAdapter
            mDataBinding.workInputWorkTypesRecyclerView.layoutManager = linearLayoutManager
            workTypeAdapter.updateData(workTypeList, false)


            // Shadows the field: the start date is taken after shifting by -2 days and the end
            // after a further +4, so the pattern runs from two days before to two days after the
            // helper's starting date.
            val calendarHelper = CalendarDay()
            calendarHelper.addDay(-2)
            val startDateTime = calendarHelper.date
            calendarHelper.addDay(4)
            val endDateTime = calendarHelper.date

            workPattern = WorkPattern_temp(-1, "", workTypeList, true, startDateTime, endDateTime, -1, ArrayList<ChangeWorkG>(), ArrayList<WorkConditionDTO>())

            calendarAdapter = CalendarPagerAdapter(this, WeekStartDay.Sunday)
            mDataBinding.workInputCalendarViewPager.adapter = calendarAdapter
            calendarAdapter.setData(workPattern)

            // Posted so the ViewPager2's internal RecyclerView exists and has laid out its pages
            // before it is inspected.
            mDataBinding.workInputCalendarViewPager.post {

                // Debug builds fail fast if the pager's first child is not its RecyclerView, since
                // the cast below depends on it.
                if (BuildConfig.DEBUG && !(mDataBinding.workInputCalendarViewPager.children.first() is RecyclerView)) {
                    error("Assertion failed")
                }
                val recyclerView = mDataBinding.workInputCalendarViewPager.children.first() as RecyclerView

                val adapter = recyclerView.adapter as CalendarPagerAdapter

                // Looks up page 2 by adapter position, then by layout position, turning lookup
                // exceptions into null; if neither is attached, a holder of view type 0 is created
                // and bound to position 2 by hand.
                val vh: androidx.recyclerview.widget.RecyclerView.ViewHolder? = try {
                    recyclerView.findViewHolderForAdapterPosition(2)
                } catch (e: Exception) {
                    null
                } ?: try {
                    recyclerView.findViewHolderForLayoutPosition(2)
                } catch (e: Exception) {
                    null
                } ?: adapter.createViewHolder(recyclerView, 0).apply {
                    adapter.bindViewHolder(this, 2)
                }

                // Only CustomViewHolder exposes the calendar binding; any other holder gets no
                // sample.
                if (vh is CalendarPagerAdapter.CustomViewHolder) {
                    vh.binding.customCalendarTileCalendarView.setTutorialCalendarSample()

                    // Measured unspecified and laid out to the root's current size so the sample
                    // draws even on a hand-made holder; if the root has not been laid out, that
                    // size is 0 by 0.
                    vh.binding.customCalendarTileCalendarView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    vh.binding.customCalendarTileCalendarView.layout(
                        0, 0, vh.binding.root.width, vh.binding.root.height
                    )
                }
            }

            mDataBinding.workInputTitleTextView.text = DateFormatter.getYMString(this.calendarHelper.date)

            mDataBinding.workInputTutorialLayout.setOnClickListener {
                startActivity(Intent(this@WorkInputTutorialActivity, MainTutorialActivity::class.java))
                finish()
            }
        } else {
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
            // WorkInputV2Activity, so its result reaches whoever started this screen.
            val intent = Intent(this@WorkInputTutorialActivity, WorkInputV2Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            // makeDirect is passed on only when present and true.
            if (getIntent().hasExtra("makeDirect")) {
                val bundle = getIntent().extras
                if (bundle != null && bundle.getBoolean("makeDirect")) {
                    intent.putExtra("makeDirect", true)
                }
            }

            startActivity(intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen.
    }
}
