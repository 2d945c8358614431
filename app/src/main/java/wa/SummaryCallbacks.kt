/*
 * Supplies SummaryActivity with its pager, its tab titles, and the handling of results from the
 * editors it launched. On RESULT_OK the current workplace's pattern is rebuilt and every cached
 * shift month is dropped, so the pages recompute when they are shown.
 */
package wa

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvirio.todaywork.R
import com.syvirio.todaywork.SummaryActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import xa.SummaryPagerAdapter

/** Makes SummaryActivity's pager for the month the screen was opened on. */
class SummaryPagerAdapterProvider(private val activity: SummaryActivity) : () -> SummaryPagerAdapter {
    /**
     * currentDateTime is read when invoked, so the pager starts at whatever month the activity
     * holds at that moment.
     */
    override fun invoke() = SummaryPagerAdapter(activity, activity.currentDateTime)
}

/**
 * SummaryActivity's tab titles (pay, work time), and the result of the pay editors it opened: a
 * saved change reloads the workplace's work types and drops the cached months, as home does on
 * coming back, so the pages recompute the month when they show again.
 */
class SummaryCallbacks(private val activity: SummaryActivity) : ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 is pay; every other position is work time.
        tab.text = activity.getString(if (position == 0) R.string.summary_tab_pay else R.string.summary_tab_work)
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // With no current workplace, the pattern is not rebuilt and only the cache below is
            // cleared.
            CompanyManager.company?.let { WorkManager.setWorkPattern(it) }
            // Only the main cache is cleared. The widget's months are kept, unlike in
            // InitListener's full reset.
            WorkManager.removeAllShiftMonth()
        }
    }
}
