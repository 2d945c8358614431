/*
 * Serves PayActivity both as its TabLayoutMediator strategy and as the activity-result callback
 * for the editors it opens. Titles are chosen by tab position. A RESULT_OK from any editor is
 * copied onto PayActivity's own result.
 */
package wa

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvirio.todaywork.PayActivity
import com.syvirio.todaywork.R

/**
 * PayActivity's tabs get their titles here (work type pay, overtime, salary), and the editors it
 * opens report back here: their result becomes the pay screen's result, so the screen that opened
 * it recomputes. The tab pages reload what they list when they show again.
 */
class PayCallback(private val activity: PayActivity) : ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.getString(
            when (position) {
                // Every position past 1 gets the salary title, so a fourth tab would repeat it.
                0 -> R.string.pay_tab_time
                1 -> R.string.pay_tab_overtime
                else -> R.string.pay_tab_salary
            }
        )
    }

    override fun onActivityResult(result: ActivityResult) {
        // A cancelled editor leaves the result untouched, so an earlier OK from another editor is
        // not overwritten.
        if (result.resultCode == Activity.RESULT_OK) activity.setResult(result.resultCode)
    }
}
