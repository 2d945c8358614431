/*
 * Shows a five-page swipeable calendar of six-day rows built from the view model's day data, with
 * a month label that follows the selected page. Observers on MainViewModel rebuild the pages,
 * reset to the current week on refresh, and switch to NeedSyncActivity when the data comes back
 * empty. Tapping a day opens DayActivity with the full list and the tapped index for premium
 * users, and opens PremiumActivity otherwise.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.syvirio.todaywork.adapter.MainWeekViewPagerAdapter
import com.syvirio.todaywork.adapter.WeekRecyclerViewAdapter
import com.syvirio.todaywork.databinding.ActivityMainBinding
import com.syvirio.todaywork.model.DayData
import com.syvirio.todaywork.util.ConfigUtil
import com.syvirio.todaywork.viewmodel.MainViewModel
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Locale

class MainActivity : BaseActivity(), WeekRecyclerViewAdapter.WeekAdapterListener {

    private lateinit var binding: ActivityMainBinding

    private val mainWeekAdapter = MainWeekViewPagerAdapter().apply { listener = this@MainActivity }
    private val mainViewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        binding.activity = this
        binding.lifecycleOwner = this
        setContentView(binding.root)

        with(binding.mainWeekViewPager) {
            adapter = mainWeekAdapter
            // The jump to page 2 is posted so that it runs after the pager has its adapter and
            // layout. Page 2 is the row that begins yesterday, so it contains today.
            post {
                setCurrentItem(2, false)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Index 1 of a row is its second day; on page 2 that is today, so the label
                    // shows the month of that day.
                    mainWeekAdapter.dayDataList.getOrNull(position)?.getOrNull(1)?.run {
                        binding.mainMonthTextView.text =
                            this.date.month.getDisplayName(TextStyle.SHORT, Locale(ConfigUtil.language, ConfigUtil.country))
                    }
                }
            })
        }
        binding.mainMonthTextView.text =
            LocalDate.now().month.getDisplayName(TextStyle.SHORT, Locale(ConfigUtil.language, ConfigUtil.country))

        mainViewModel.dayData.observe(this) {
            // An empty list marks a sync error, and the isSyncError observer then replaces this
            // screen with NeedSyncActivity.
            mainViewModel.setSyncError(it.isEmpty())
            setDayData(it)
        }
        mainViewModel.refreshState.observe(this) {
            val dayDataList = mainViewModel.dayData.value ?: emptyList()
            if (dayDataList.isNotEmpty()) {
                setDayData(dayDataList)
            }
            binding.mainMonthTextView.text =
                LocalDate.now().month.getDisplayName(TextStyle.SHORT, Locale(ConfigUtil.language, ConfigUtil.country))
            binding.mainWeekViewPager.setCurrentItem(2, true)
        }

        mainViewModel.isSyncError.observe(this) {
            if (it) {
                val intent = Intent(this, NeedSyncActivity::class.java)
                // finish is called before startActivity so that MainActivity does not stay on the
                // back stack behind the sync screen.
                finish()
                startActivity(intent)
            }
        }
    }

    fun onClickMonth() {
        binding.mainWeekViewPager.setCurrentItem(2, true)
    }

    // region WeekAdapterListener Override function
    override fun onClickDay(localDate: LocalDate, index: Int) {
        if (mainViewModel.isPremium.value == true) {
            val intent = Intent(this, DayActivity::class.java).apply {
                putExtra("index", index)
                // The list is copied into an ArrayList so that it can be passed as a Serializable
                // extra; DayActivity reads it back under "day_data", together with "index".
                mainViewModel.dayData.value?.run { putExtra("day_data", ArrayList(this)) }
            }
            startActivity(intent)
        } else {
            startActivity(Intent(this, PremiumActivity::class.java))
        }
    }
    // endregion

    private fun setDayData(dayDataList: List<DayData>) {
        // The grid starts 13 days before today. If today is the 20th, it starts on the 7th, rows
        // run 7–12, 13–18, 19–24, 25–30 and 31 onward, and row 2 opens with yesterday.
        var date = LocalDate.now().plusDays(-1 + -6L + -6L)
        val list = ArrayList<ArrayList<DayData>>()

        for (week in 0..4) {
            if (list.getOrNull(week) == null) {
                list.add(arrayListOf())
            }
            // Each of the five rows gets six consecutive days, so 30 days are covered in all, and
            // the next row continues the date sequence.
            for (day in 0..5) {
                val day1 = dayDataList.find { it.date == date }
                if (day1 != null) {
                    list[week].add(day1)
                } else {
                    // A day with no matching entry gets a placeholder with an empty string and
                    // zero counts, so every row always holds six items.
                    list[week].add(DayData(date, "", 0, 0))
                }
                date = date.plusDays(1)
            }
        }

        mainWeekAdapter.updateData(list)
    }
}
