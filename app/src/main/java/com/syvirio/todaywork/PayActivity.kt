/*
 * Hosts pay settings in tabs: a view pager backed by PayPagerAdapter, linked to the tab layout
 * through a TabLayoutMediator configured by PayCallback. Launch extras can pick the starting tab
 * and, together with an id, immediately open the editor for time, overtime or salary settings.
 * Every editor starts through one result launcher, and PayCallback handles its results.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import com.syvirio.todaywork.databinding.ActivityPayBinding as PayBinding
import cb.PayItemClickListener
import cb.PayOptionListener
import cb.PayTabListener
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import ib.ColorResolverHolder
import java.time.YearMonth
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.PayCallback
import com.syvirio.todaywork.R.string as StringRes
import xa.PayPagerAdapter

class PayActivity : BaseTitleActivity(), PayOptionListener, PayItemClickListener, PayTabListener {

    companion object {

        const val DEFAULT_VALUE = 0

    }


    /**
     * Defaults to the current year and month. onCreate replaces both with intent extras when
     * present, and they are forwarded only to the salary screen.
     */
    private var year = YearMonth.now().year

    private var month = YearMonth.now().monthValue

    private var selectedId = -1

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult(), PayCallback(this))

    override fun getTitleLayoutResource(): Int {

        return LayoutRes.activity_pay
    }

    override fun getTitleText(): String {

        return getString(StringRes.pay_edit_title)
    }

    override fun getTitleBackgroundColor(): Int {

        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getMDataBinding<PayBinding>().payTabViewPager.apply {
            adapter = PayPagerAdapter(this@PayActivity)
        }

        TabLayoutMediator(
            getMDataBinding<PayBinding>().payTabLayout,
            getMDataBinding<PayBinding>().payTabViewPager,
            PayCallback(this)
        ).attach()

        val tabPosition = intent.getIntExtra("tab", DEFAULT_VALUE)

        // Jumps straight to the tab without a scroll animation.
        getMDataBinding<PayBinding>().payTabViewPager.setCurrentItem(tabPosition, false)

        // Year and month are read before the tab branch, so onClickSalary forwards the intent's
        // values rather than the defaults.
        year = intent.getIntExtra("year", year)

        month = intent.getIntExtra("month", month)

        // An id of -1 means no editor is opened, and tab values outside 0 to 2 only select the
        // tab.
        when (tabPosition) {

            0 -> {
                selectedId = intent.getIntExtra("id", -1)
                if (selectedId != -1) onClickTime(selectedId)
            }

            1 -> {
                selectedId = intent.getIntExtra("id", -1)
                if (selectedId != -1) onClickOverTime(selectedId)
            }

            2 -> {
                selectedId = intent.getIntExtra("id", -1)
                if (selectedId != -1) onClickSalary(selectedId)
            }

        }
    }

    override fun onClickTime(typeId: Int) {

        resultLauncher.launch(Intent(this, PayWorkTypePeriodActivity::class.java).apply {
            putExtra("id", typeId)
            // Only the time editor receives isEnterMain; the overtime editor gets just the id.
            putExtra("isEnterMain", true)
        })

    }

    override fun onClickSalary(setId: Int) {

        resultLauncher.launch(Intent(this, SalaryActivity::class.java).apply {
            putExtra("id", setId)
            putExtra("year", year)
            putExtra("month", month)
        })

    }

    override fun onClickOverTime(setId: Int) {

        resultLauncher.launch(Intent(this, OverTimePeriodActivity::class.java).apply {
            putExtra("id", setId)
        })

    }

    override fun pressBackButton() {

        finish()
    }

    override fun pressSaveButton() {
    }

}
