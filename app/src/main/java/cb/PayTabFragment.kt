/*
 * Rebuilds one pay page as a plain column of inflated rows on every onResume, reading Realm afresh
 * rather than binding live results. Each tab runs its own query, turns each record into a name and
 * a pay string, and gives addRow a click action that casts the activity to that tab's listener, so
 * a host lacking it throws on tap.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.Salary
import com.syvirio.todaywork.data.realm.dao.workTypeDao
import io.realm.Realm
import io.realm.Sort
import util.AppConfig
import java.util.Date

/**
 * One page of PayActivity: tab 0 lists the workplace's work types with the pay of their period
 * that holds today, tab 1 the overtime types with their rate, tab 2 the salary items (and adds
 * one). A row tapped goes to the activity's listener of that tab; the list is read again each
 * time the page shows, so an edit made in the screen it opened is seen on coming back.
 */
class PayTabFragment : Fragment() {
    companion object {
        private const val ARG_TAB = "payTab_position"

        fun newInstance(tab: Int) = PayTabFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TAB, tab) }
        }
    }

    /**
     * Read from the arguments on each use, so the page must be made with newInstance; without
     * arguments requireArguments throws.
     */
    private val tab get() = requireArguments().getInt(ARG_TAB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pay_tab, container, false)
        view.findViewById<TextView>(R.id.payTab_add_button).apply {
            visibility = if (tab == 2) View.VISIBLE else View.GONE
            setOnClickListener { (activity as PayTabListener).onClickSalary(-1) }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val list = requireView().findViewById<LinearLayout>(R.id.payTab_list_layout)
        list.removeAllViews()
        val today = Date()
        Realm.getDefaultInstance().use { realm ->
            when (tab) {
                // With no current company the query runs for id -1. Hidden types are dropped and
                // the rest ordered by their sort field.
                0 -> realm.workTypeDao().findAll(CompanyManager.company?.id ?: -1)
                    .filter { !it.is_hidden }.sortedBy { it.sort }.forEach { workType ->
                        val period = workType.periods.firstOrNull { it.calStartDate <= today && today <= it.calEndDate }
                        // Only the id goes into the click action: the Realm closes at the end of
                        // use, and a captured Realm object could no longer be read when the row is
                        // tapped.
                        val workTypeId = workType.id
                        addRow(list, workType.name, period?.getCalculatedPayString() ?: getString(R.string.pay_not_set)) {
                            (activity as PayItemClickListener).onClickTime(workTypeId)
                        }
                    }
                1 -> realm.where(OTType::class.java).equalTo("isVisible", true).sort("sort", Sort.ASCENDING).findAll()
                    .forEach { otType ->
                        val period = otType.periods.firstOrNull { it.startDate <= today && today <= it.endDate }
                        val otTypeId = otType.id
                        addRow(list, otType.name, period?.let { AppConfig.getBaseCurrency(it.pay) } ?: getString(R.string.pay_not_set)) {
                            (activity as PayOptionListener).onClickOverTime(otTypeId)
                        }
                    }
                else -> realm.where(Salary::class.java).sort("id", Sort.ASCENDING).findAll().forEach { salary ->
                    val salaryId = salary.id
                    // Reached for any tab other than 0 and 1: every salary item, by ascending id,
                    // with its own pay.
                    addRow(list, salary.name, AppConfig.getBaseCurrency(salary.pay)) {
                        (activity as PayTabListener).onClickSalary(salaryId)
                    }
                }
            }
        }
    }

    private fun addRow(list: LinearLayout, name: String, detail: String, onClick: () -> Unit) {
        // Inflated with the list as parent but not attached, so the row gets the column's layout
        // params before addView.
        val row = layoutInflater.inflate(R.layout.item_pay_row, list, false)
        row.findViewById<TextView>(R.id.payRow_name_textView).text = name
        row.findViewById<TextView>(R.id.payRow_detail_textView).text = detail
        row.setOnClickListener { onClick() }
        list.addView(row)
    }
}
