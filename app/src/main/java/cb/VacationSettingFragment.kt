/*
 * Edits one VacationPeriod against a Realm instance the page opens when built and closes in
 * onDestroy, so the period it loads stays a live object for the page's whole life. onCreate loads
 * the period or seeds a new range, onCreateView shows it and wires the two pickers and the days
 * field, each of which updates the SelectedDayHolder values or days and redraws the remaining
 * text. onClickSave, delete and onBackPressed are the ways out, and each ends by popping the page.
 */
package cb

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.shared.core.dialog.SaveConfirmDialog
import app.shared.core.dialog.YMDPickerDialog
import app.shared.core.listener.OnYMDPickListener
import app.shared.core.listener.SaveConfirmListener
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.dao.vacationPeriodDao
import com.syvirio.todaywork.data.realm.dao.vacationTypeDao
import ib.ColorResolverHolder
import ib.ToastFactory
import io.realm.Realm
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One leave period of a leave type, shown over VacationSettingV2Activity in its temp container: its
 * first and last day, its days and what is left of them, delete. It works as
 * VacationSettingActivity does (the same page), for the given type: a new period (periodId -1)
 * runs through this year; the last day must come after the first; on save the period must not
 * overlap another of the type. Save and back close the page (back asks first when an edited
 * period changed).
 */
class VacationSettingFragment : Fragment() {

    private val realm: Realm = Realm.getDefaultInstance()
    private var typeId = -1
    private var periodId = -1
    private var period: VacationPeriod? = null

    private val startDate = SelectedDayHolder()
    private val endDate = SelectedDayHolder()
    /** -1.0 until the days are entered (stored as 0). */
    private var days = -1.0

    /**
     * Dates are printed in UTC, so the same Date shows the same day whatever the device's zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private lateinit var startTextView: TextView
    private lateinit var endTextView: TextView
    private lateinit var remainTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        typeId = requireArguments().getInt(ARG_TYPE_ID, -1)
        periodId = requireArguments().getInt(ARG_PERIOD_ID, -1)
        // An id that no longer finds a period leaves period null, and the page then behaves as for
        // a new one.
        period = if (periodId == -1) null else realm.vacationPeriodDao().findFirst(periodId)
        val stored = period
        if (stored != null) {
            startDate.setTime(stored.startDate)
            endDate.setTime(stored.endDate)
            days = stored.days
        } else {
            // Only month and day are set; the year is whatever the holders start with.
            startDate.month = Calendar.JANUARY
            startDate.day = 1
            endDate.month = Calendar.DECEMBER
            endDate.day = endDate.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_vacationsetting, container, false)
        // The page covers the type's page under it and takes its touches.
        view.setBackgroundColor(ColorResolverHolder.getColor(resources, R.color.main_background))
        view.isClickable = true

        startTextView = view.findViewById(R.id.vacationSetting_name_textView)
        endTextView = view.findViewById(R.id.vacationSetting_endDate_textView)
        remainTextView = view.findViewById(R.id.vacationSetting_remain_button)
        showDate(startTextView, startDate)
        showDate(endTextView, endDate)

        val amount = view.findViewById<EditText>(R.id.vacationSetting_amount_editText)
        // A new period starts with days at -1, so the field stays empty and no remaining text is
        // shown until something is typed.
        if (days >= 0) {
            amount.setText(DecimalFormat("#.#####", DecimalFormatSymbols(Locale.US)).format(days))
            remainTextView.text = remainingText()
        }
        amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // An empty field or a lone dot counts as 0, so after the first edit days is never
                // -1 again and the stored value follows the field.
                days = if (text != "." && text.isNotEmpty()) text.toDouble() else 0.0
                remainTextView.text = remainingText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        startTextView.setOnClickListener {
            YMDPickerDialog(getString(R.string.start_date), object : OnYMDPickListener {
                override fun onYMDPick(date: Date) {
                    val firstDay = SelectedDayHolder(CalendarDay(date))
                    // The new first day must fall before the current last day; otherwise the date
                    // stays, its text turns red and a toast explains.
                    if (firstDay.isBefore(endDate)) {
                        startDate.setTime(firstDay.date)
                        showDate(startTextView, startDate)
                        if (days >= 0) remainTextView.text = remainingText()
                    } else {
                        // The red stays until showDate next succeeds, which resets the color.
                        startTextView.setTextColor(Color.parseColor("#d63939"))
                        ToastFactory.toast(requireContext(), R.string.vacation_start_time_toast).show()
                    }
                }
            }, startDate.year, startDate.month + 1, startDate.day).show(childFragmentManager, null)
        }
        endTextView.setOnClickListener {
            YMDPickerDialog(getString(R.string.end_date), object : OnYMDPickListener {
                override fun onYMDPick(date: Date) {
                    val lastDay = SelectedDayHolder(CalendarDay(date))
                    if (lastDay.isAfter(startDate)) {
                        endDate.setTime(lastDay.date)
                        showDate(endTextView, endDate)
                        if (days >= 0) remainTextView.text = remainingText()
                    } else {
                        endTextView.setTextColor(Color.parseColor("#d63939"))
                        ToastFactory.toast(requireContext(), R.string.vacation_end_time_toast).show()
                    }
                }
            }, endDate.year, endDate.month + 1, endDate.day).show(childFragmentManager, null)
        }

        val deleteLayout = view.findViewById<View>(R.id.vacationSetting_delete_Layout)
        // A new period has nothing to delete, so the row is hidden.
        if (period == null) {
            deleteLayout.visibility = View.GONE
        } else {
            deleteLayout.setOnClickListener { delete() }
        }
        return view
    }

    private fun showDate(textView: TextView, day: SelectedDayHolder) {
        textView.text = dateFormat.format(day.date)
        textView.setTextColor(ColorResolverHolder.getColor(resources, R.color.main_textColor))
    }

    /** The days entered minus the type's leave days taken from the first to the last day. */
    private fun remainingText(): String {
        // Sums usage of the type's data records dated between the first and last day; a missing
        // type counts as nothing used. E.g. 15 days entered and uses of 1, 0.5 and 2 give 11.5.
        val used = realm.vacationTypeDao().findFirst(typeId)?.data?.where()
            ?.between("date", startDate.date, endDate.date)?.findAll()?.sumOf { it.usage } ?: 0.0
        // 0.## prints at most two decimals and no trailing zeros, so 11.50 shows as 11.5 and 12.0
        // as 12.
        return getString(R.string.vacation_setting_remain_text, DecimalFormat("0.##").format(days - used))
    }

    private fun isChanged(): Boolean {
        // A new period never counts as changed, so back closes it without asking.
        val stored = period ?: return false
        return startDate.date != stored.startDate || endDate.date != stored.endDate || days != stored.days
    }

    private fun close() {
        parentFragmentManager.popBackStack()
    }

    /** Stores the period (new ones join the type) unless it overlaps another of the type; then closes. */
    fun onClickSave() {
        // Checked before any write: on overlap nothing is stored and the page stays open.
        if (realm.vacationPeriodDao().findOverlapVacation(typeId, periodId, startDate.date, endDate.date).isNotEmpty()) {
            ToastFactory.toast(requireContext(), R.string.vacation_period_overlap_toast).show()
            return
        }
        realm.executeTransaction {
            // A loaded period that has since become invalid is replaced by a new one, which, like
            // any new period, is added to the type's periods in the same transaction.
            val target = period?.takeIf { it.isValid } ?: realm.vacationPeriodDao().createObject(realm.vacationPeriodDao().maxId()).also {
                realm.vacationTypeDao().findFirst(typeId)?.periods?.add(it)
            }
            target.startDate = startDate.date
            target.endDate = endDate.date
            target.days = if (days < 0) 0.0 else days
        }
        close()
    }

    private fun delete() {
        val stored = period ?: return
        // A period already deleted is not deleted again and gets no toast, but the page still
        // closes.
        if (stored.isValid) {
            realm.executeTransaction { stored.deleteFromRealm() }
            ToastFactory.toast(requireContext(), R.string.vacation_delete_toast).show()
        }
        close()
    }

    /** An edited period that changed asks whether to save first; otherwise the page closes. */
    fun onBackPressed() {
        if (!isChanged()) {
            close()
            return
        }
        SaveConfirmDialog(requireContext(), object : SaveConfirmListener {
            override fun onDontSave() = close()
            // When saving hits an overlap the toast shows and the page stays open.
            override fun onSave() = onClickSave()
        }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance opened at construction; period and any results read from it are
        // unreadable afterwards.
        realm.close()
    }

    companion object {
        private const val ARG_TYPE_ID = "typeId"
        private const val ARG_PERIOD_ID = "periodId"

        fun newInstance(typeId: Int, periodId: Int) = VacationSettingFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE_ID, typeId)
                putInt(ARG_PERIOD_ID, periodId)
            }
        }
    }
}
