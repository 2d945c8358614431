/*
 * Draws one page of the backup screen from a shared layout by showing only that page's section.
 * The page number lives in the fragment arguments, so it survives recreation. Buttons forward to
 * the host's listeners. The cycle radio buttons are built in code with the stored cycle checked.
 */
package fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.BackUpActivity
import com.syvirio.todaywork.R

/**
 * One tab of BackUpActivity: 0 backup and restore (last backup, back up, restore, recent
 * backups), 1 the auto-backup cycle, 2 the share link. Each button goes to the activity.
 */
class BackUpPageFragment : Fragment() {

    companion object {
        /** The cycles, in days, the auto page offers (0 is off). */
        val CYCLES = intArrayOf(0, 1, 3, 7)

        /**
         * Use this instead of the bare constructor, since page is read only from the arguments.
         */
        fun newInstance(page: Int) = BackUpPageFragment().apply {
            arguments = Bundle().apply { putInt("page", page) }
        }
    }

    /**
     * Missing arguments fall back to page 0.
     */
    private val page get() = arguments?.getInt("page") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_backup_page, container, false)
        // Cast when the view is made, so the host must implement BackUpPageListener by then; the
        // share listener is cast only on tap.
        val pageListener = activity as BackUpPageListener
        view.findViewById<View>(R.id.backUpPage_backup_layout).visibility = if (page == 0) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.backUpPage_cycle_radioGroup).visibility = if (page == 1) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.backUpPage_share_button).visibility = if (page == 2) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.backUpPage_backup_button).setOnClickListener { pageListener.onClickBackUp() }
        view.findViewById<View>(R.id.backUpPage_restore_button).setOnClickListener { pageListener.onShowBackUpDialog() }
        view.findViewById<View>(R.id.backUpPage_list_button).setOnClickListener { pageListener.onShowBackUpList() }
        view.findViewById<View>(R.id.backUpPage_share_button).setOnClickListener { (activity as BackUpShareListener).onBackUpShareLink() }

        val group = view.findViewById<RadioGroup>(R.id.backUpPage_cycle_radioGroup)
        // Read from the "common" preferences; with nothing stored this is 0, so "off" starts
        // checked.
        val cycle = requireContext().getSharedPreferences("common", Context.MODE_PRIVATE).getInt("common_auto_backup_cycle", 0)
        // If the stored value is not one of CYCLES, no button starts checked.
        CYCLES.forEach { day ->
            group.addView(RadioButton(requireContext()).apply {
                text = if (day == 0) getString(R.string.backup_auto_off) else getString(R.string.backup_auto_cycle, day)
                isChecked = day == cycle
                // Only forwards the choice; this fragment writes nothing to the preference.
                setOnClickListener { pageListener.onClickBackUpCycle(day) }
            })
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume so the line follows the activity's current fields.
        refresh()
    }

    /** Shows the last backup the activity's config gave (company and date). */
    fun refresh() {
        // If the host is not BackUpActivity, or the view is gone, the text is left as it is.
        val backUpActivity = activity as? BackUpActivity ?: return
        // With an empty company name the joined string begins with a space, which trim removes.
        view?.findViewById<TextView>(R.id.backUpPage_date_textView)?.text =
            if (backUpActivity.mLastBackUpDate.isEmpty()) getString(R.string.backup_no_date)
            else getString(R.string.backup_last_date, "${backUpActivity.mCompanyName} ${backUpActivity.mLastBackUpDate}".trim())
    }
}
