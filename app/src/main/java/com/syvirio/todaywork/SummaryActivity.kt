/*
 * Hosts the summary tabs in a ViewPager2 and launches the pay and salary editors that the tab
 * pages ask for. Intent extras choose the starting page and replace the year or month of
 * currentDateTime, which starts from the current UTC time passed through withClearTime. Every add
 * and edit callback starts PayActivity or SalaryActivity through one shared result launcher whose
 * results go to SummaryCallbacks. finishForDay hands a chosen date back to the caller.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.syvirio.todaywork.databinding.ActivitySummaryBinding as SummaryBinding
import com.google.android.material.tabs.TabLayoutMediator
import ib.ColorResolverHolder
import util.withClearTime
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import wa.SummaryCallbacks
import wa.SummaryPagerAdapterProvider
import xa.SummaryListener

class SummaryActivity : BaseTitleActivity(), SummaryListener {
    /**
     * lazy runs the provider on first access, which happens in onCreate when the pager receives
     * its adapter.
     */
    private val pagerAdapter = lazy(SummaryPagerAdapterProvider(this))
    var currentDateTime = DateTime(DateTimeZone.UTC).withClearTime()

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Every editor launch below shares this one launcher.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SummaryCallbacks(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without "summary_position" the pager opens on page 0.
        val position = if (intent.hasExtra("summary_position")) {
            intent.getIntExtra("summary_position", 0)
        } else {
            0
        }

        // Each date extra replaces only its own field, so a month extra on its own keeps the
        // current year.
        if (intent.hasExtra("summary_year")) {
            currentDateTime = currentDateTime.withYear(intent.getIntExtra("summary_year", currentDateTime.year))
        }
        if (intent.hasExtra("summary_month")) {
            currentDateTime = currentDateTime.withMonthOfYear(intent.getIntExtra("summary_month", currentDateTime.monthOfYear-1))
        }

        (mDataBinding as SummaryBinding).summaryTabViewPager.adapter = pagerAdapter.value
        // attach fails when the pager has no adapter, so the adapter must be set first.
        // SummaryCallbacks is the strategy that configures each tab.
        TabLayoutMediator((mDataBinding as SummaryBinding).summaryTabLayout,
            (mDataBinding as SummaryBinding).summaryTabViewPager,
            SummaryCallbacks(this)
        ).attach()

        (mDataBinding as SummaryBinding).summaryTabViewPager.setCurrentItem(position, false)
    }

    /**
     * The three add methods differ only in the "tab" extra (0, 1 or 2), and the salary one also
     * passes year and month. The edit methods add the record's "id".
     */
    override fun onAddWorkTypePay() {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra("tab", 0)
        activityLauncher.launch(intent)
    }

    override fun onAddOverTimePay() {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra("tab", 1)
        activityLauncher.launch(intent)
    }

    override fun onAddSalary(year: Int, month: Int) {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra("tab", 2)
        intent.putExtra("year", year)
        intent.putExtra("month", month)
        activityLauncher.launch(intent)
    }

    override fun onEditWorkTypePay(id: Int) {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra("tab", 0)
        intent.putExtra("id", id)
        activityLauncher.launch(intent)
    }

    override fun onEditOverTimePay(id: Int) {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra("tab", 1)
        intent.putExtra("id", id)
        activityLauncher.launch(intent)
    }

    /**
     * Unlike the other edit paths, salary edits open SalaryActivity rather than PayActivity and
     * pass no "tab" extra.
     */
    override fun onEditSalary(id: Int, year: Int, month: Int) {
        val intent = Intent(this, SalaryActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("year", year)
        intent.putExtra("month", month)
        activityLauncher.launch(intent)
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_summary
    }

    override fun getTitleText(): String {
        return getString(StringRes.summary_title)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    /**
     * Closes the screen the same way the back button does.
     */
    override fun pressSaveButton() {
        finish()
    }

    override fun pressBackButton() {
        finish()
    }

    /**
     * Returns the date to the caller with RESULT_OK. The Date travels as a Serializable extra.
     */
    fun finishForDay(date: Date) {
        val data = Intent()
        data.putExtra("date", date)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
