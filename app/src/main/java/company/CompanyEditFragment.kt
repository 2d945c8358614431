/*
 * Edits a workplace held in CompanyManager.tempCompany, an object shared with CompanyActivity and
 * its pattern screens. The fragment loads or builds the company, stores it there, and rebuilds its
 * group rows and work-type summary from it. Every edit (name, selected group, added or removed
 * group or work type) writes straight into that shared object and then redraws. onResume redraws
 * again after the pattern screens have written into it. Arguments come only through newInstance,
 * and new groups and work types get ids from LOCAL_ID up.
 */
package company

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.CompanyActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.data.realm.dao.patternDao
import handler.FailHandler
import ib.ToastFactory
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.DateFormatter
import java.util.Date

/**
 * CompanyActivity's edit page: the workplace CompanyManager.tempCompany (its name, its groups with
 * their patterns and the one selected as the user's, its work types). id -1 makes a new workplace
 * (named name) in the shape WorkManager.createEmptyNewCompany stores: one group "A" and the five
 * default work types; isLocal reads a stored one from Realm, else the backend's company/{id}/.
 * directInput, when it is a group's id, opens that group's pattern input at once.
 */
class CompanyEditFragment : Fragment() {

    private lateinit var nameEditText: EditText
    private lateinit var groupLayout: LinearLayout
    private lateinit var workTypeTextView: TextView
    private lateinit var groupEditText: EditText
    private lateinit var workTypeEditText: EditText

    /**
     * This is null when the host does not implement CompanyToolbarListener; the search and pattern
     * buttons then do nothing.
     */
    private val listener get() = activity as? CompanyToolbarListener

    /** CompanyActivity started with make_direct: the pattern goes straight to the pattern screen and is saved from there. */
    private val isMakeDirect get() = activity?.intent?.getBooleanExtra("make_direct", false) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_company_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameEditText = view.findViewById(R.id.companyEdit_name_button)
        groupLayout = view.findViewById(R.id.companyEdit_group_layout)
        workTypeTextView = view.findViewById(R.id.companyEdit_workType_textView)
        groupEditText = view.findViewById(R.id.companyEdit_group_editText)
        workTypeEditText = view.findViewById(R.id.companyEdit_workType_editText)
        view.findViewById<View>(R.id.companyEdit_search_button).setOnClickListener { listener?.onClickSearch() }
        view.findViewById<View>(R.id.companyEdit_addGroup_button).setOnClickListener { addGroup() }
        view.findViewById<View>(R.id.companyEdit_addWorkType_button).setOnClickListener { addWorkType() }
        // Each keystroke writes the name straight into tempCompany; nothing is saved here.
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                CompanyManager.tempCompany?.name = s?.toString() ?: ""
            }
        })

        val args = requireArguments()
        val id = args.getInt(ARG_ID, -1)
        val isLocal = args.getBoolean(ARG_IS_LOCAL)
        // Only a local id is looked up in Realm. A local id not found there falls to the last case
        // and makes a new workplace.
        val stored = if (id != -1 && isLocal) CompanyManager.getCompanyWithRealm(id) else null
        when {
            // The stored groups' selection is rebuilt from CompanyManager.selectedGroupId,
            // overriding what was stored.
            stored != null -> show(stored.apply { patterns.forEach { it.isSelected = it.id == CompanyManager.selectedGroupId } })
            id != -1 && !isLocal -> loadRemote(id)
            else -> show(newCompany(requireContext(), args.getString(ARG_NAME)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the pattern screens, which write into tempCompany.
        if (CompanyManager.tempCompany != null && ::groupLayout.isInitialized) refresh()
    }

    private fun loadRemote(id: Int) {
        RetrofitManager.retrofitService.getCompany(id).enqueue(object : Callback<CompanyListResult> {
            override fun onResponse(call: Call<CompanyListResult>, response: Response<CompanyListResult>) {
                val company = response.body()
                // No body means an unsuccessful status: the activity's FailHandler gets the HTTP
                // code, while a transport failure below gets -1 and the throwable.
                if (company == null) {
                    (activity as? FailHandler)?.setOnFail(CompanyActivity.API_CALL_COMPANY, response.code(), null)
                    return
                }
                // Each group is tied to the company's id before editing starts.
                company.patterns.forEach { it.company = company.id }
                // Skipped when the fragment is no longer attached, since show touches its views
                // and its host.
                if (isAdded) show(company)
            }

            override fun onFailure(call: Call<CompanyListResult>, t: Throwable) {
                (activity as? FailHandler)?.setOnFail(CompanyActivity.API_CALL_COMPANY, -1, t)
            }
        })
    }

    /** Makes company the one edited, and records what CompanyActivity compares on back. */
    private fun show(company: CompanyListResult) {
        // When no group is selected the first one becomes selected; with no groups at all,
        // tempGroupId becomes -1.
        if (company.patterns.none { it.isSelected }) company.patterns.firstOrNull()?.isSelected = true
        CompanyManager.tempCompany = company
        // Example: groups 7 and 9 with 9 selected give tempGroupId 9.
        CompanyManager.tempGroupId = (company.patterns.firstOrNull { it.isSelected } ?: company.patterns.firstOrNull())?.id ?: -1
        (activity as? CompanyActivity)?.apply {
            originName = company.name
            originPattern = company.patterns.firstOrNull { it.id == CompanyManager.tempGroupId }?.pattern ?: ""
            originPatternSize = company.patterns.size
        }
        // tempCompany is set before setText, so the name watcher writes the same name back into
        // this company and not into a previous one.
        nameEditText.setText(company.name)
        refresh()
        val directInput = requireArguments().getInt(ARG_DIRECT_INPUT, -1)
        // directInput opens a pattern only when it matches a group of this company; -1 or an
        // unknown id does nothing.
        if (company.patterns.any { it.id == directInput }) openPattern(directInput)
    }

    /** Shows the groups and work types of tempCompany as they are now. */
    fun refresh() {
        val company = CompanyManager.tempCompany ?: return
        // All rows are removed and inflated again, so each redraw matches tempCompany exactly,
        // deletions included.
        groupLayout.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        company.patterns.forEach { group ->
            val row = inflater.inflate(R.layout.item_company_group, groupLayout, false)
            row.findViewById<RadioButton>(R.id.itemCompanyGroup_select_radioButton).apply {
                text = group.group
                isChecked = group.isSelected
                setOnClickListener { selectGroup(group) }
            }
            // A group without a pattern shows placeholder text instead of an empty line.
            row.findViewById<TextView>(R.id.itemCompanyGroup_pattern_textView).text =
                group.pattern.ifEmpty { getString(R.string.company_edit_no_pattern) }
            row.findViewById<View>(R.id.itemCompanyGroup_pattern_button).setOnClickListener { openPattern(group.id) }
            row.findViewById<View>(R.id.itemCompanyGroup_delete_button).apply {
                // A workplace keeps at least one group.
                visibility = if (company.patterns.size > 1) View.VISIBLE else View.GONE
                setOnClickListener { deleteGroup(group) }
            }
            groupLayout.addView(row)
        }
        // Work types are shown as one comma-separated line of names, in list order.
        workTypeTextView.text = company.work_types.joinToString(", ") { it.name }
    }

    private fun selectGroup(group: PatternG) {
        // Groups are compared by identity, so exactly the tapped group's object is selected and
        // all others are cleared.
        CompanyManager.tempCompany?.patterns?.forEach { it.isSelected = it === group }
        refresh()
    }

    private fun openPattern(groupId: Int) {
        // The group id is stored first, so it is already set when the pattern screen opens.
        CompanyManager.tempGroupId = groupId
        if (isMakeDirect) listener?.onClickMakeDirect() else listener?.onClickPattern()
    }

    private fun deleteGroup(group: PatternG) {
        val company = CompanyManager.tempCompany ?: return
        company.patterns.remove(group)
        // Deleting the selected group moves the selection to the first remaining one. The delete
        // button is hidden on a last group, so the list is not emptied here.
        if (company.patterns.none { it.isSelected }) company.patterns.firstOrNull()?.isSelected = true
        refresh()
    }

    /** A new group, named from the text field or "Group n", with no pattern yet. */
    private fun addGroup() {
        val company = CompanyManager.tempCompany ?: return
        // Example: with two groups and an empty field, the default name uses 3, and the new
        // group's sort is also 3.
        val name = groupEditText.text.toString().trim()
            .ifEmpty { getString(R.string.company_edit_group_name, company.patterns.size + 1) }
        company.patterns.add(newGroup(company, name, company.patterns.size + 1))
        groupEditText.setText("")
        refresh()
    }

    /** A new work type with the text field's name; a name the workplace already has is refused. */
    private fun addWorkType() {
        val company = CompanyManager.tempCompany ?: return
        val name = workTypeEditText.text.toString().trim()
        // An empty or blank name is ignored without a message.
        if (name.isEmpty()) return
        // Names are compared exactly after trimming, so a name that differs only in case counts as
        // new.
        if (company.work_types.any { it.name == name }) {
            ToastFactory.toast(requireContext(), getString(R.string.company_edit_work_type_exists)).show()
            return
        }
        // Example: work types 1000000 to 1000004 give 1000005, while server ids such as 12 and 13
        // give LOCAL_ID itself.
        val id = maxOf(LOCAL_ID, (company.work_types.maxOfOrNull { it.id } ?: 0) + 1)
        val now = Date().toString()
        // A new work type gets fixed colours, and a sort one past the current count.
        company.work_types.add(WorkTypeG(id, name, "#3c3c3c", "#ffffff", false, company.work_types.size + 1, now, now, company.id))
        workTypeEditText.setText("")
        refresh()
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_IS_LOCAL = "isLocal"
        private const val ARG_NAME = "name"
        private const val ARG_DIRECT_INPUT = "directInput"

        /** Ids of what is made on this device start here (CompanyManager.getSelfCompanyNewId). */
        private const val LOCAL_ID = 1_000_000

        @JvmStatic
        fun newInstance(id: Int, isLocal: Boolean, name: String?, directInput: Int = -1) = CompanyEditFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_ID, id)
                putBoolean(ARG_IS_LOCAL, isLocal)
                putString(ARG_NAME, name)
                putInt(ARG_DIRECT_INPUT, directInput)
            }
        }

        /**
         * Every new group is given this fixed start and far end, formatted with
         * DateFormatter.dateFormat.
         */
        private val FIRST_START: String = DateFormatter.dateFormat.format(DateTime(2018, 1, 1, 0, 0, DateTimeZone.UTC).toDate())
        private val LAST_END: String = DateFormatter.dateFormat.format(DateTime(9999, 12, 31, 0, 0, DateTimeZone.UTC).toDate())

        /** A group of company with an id no stored or edited group has. */
        private fun newGroup(company: CompanyListResult, name: String, sort: Int): PatternG {
            // The default Realm instance is opened only for this read, and use closes it.
            val stored = Realm.getDefaultInstance().use { it.patternDao().maxId() }
            // The id is the largest of LOCAL_ID, the store's highest pattern id and one past the
            // highest edited group. Edited groups 1000000 and 1000001 with a lower stored maximum
            // give 1000002.
            val id = maxOf(LOCAL_ID, stored, (company.patterns.maxOfOrNull { it.id } ?: 0) + 1)
            // A new group starts with an empty pattern and an empty list of local changes.
            return PatternG(id, name, "", true, FIRST_START, LAST_END, company = company.id,
                local_change_works = ArrayList(), sort = sort)
        }

        /** The new workplace as WorkManager.createEmptyNewCompany makes it: group "A", five work types. */
        private fun newCompany(context: Context, name: String?): CompanyListResult {
            val id = CompanyManager.getSelfCompanyNewId()
            val now = Date().toString()
            // The five defaults take ids LOCAL_ID to LOCAL_ID + 4 and sorts 1 to 5, in the listed
            // order.
            val types = listOf(
                Triple(R.string.work_am, "#3c3c3c", "#ffd600"),
                Triple(R.string.work_pm, "#ffffff", "#5485ee"),
                Triple(R.string.work_night, "#ffffff", "#424242"),
                Triple(R.string.work_off, "#f05a6e", "#ffffff"),
                Triple(R.string.work_holiday, "#f05a6e", "#ffffff"),
            ).mapIndexedTo(ArrayList()) { i, (res, text, shape) ->
                WorkTypeG(LOCAL_ID + i, context.getString(res), text, shape, false, i + 1, now, now, id)
            }
            val company = CompanyListResult(id, name ?: "", 1, 1, ArrayList(), types, created_at = now)
            // Group "A" is made after the company, so newGroup can read the company's id and its
            // group list; it starts selected.
            company.patterns.add(newGroup(company, "A", 1).apply { isSelected = true })
            return company
        }
    }
}
