/*
 * Lists the rules held by the activity-scoped WorkEditViewModel and edits them in
 * WorkEditChangeActivity through one result launcher used for both new and existing rules. Only an
 * OK result does anything: it passes the returned id to the view model, marks the activity and
 * redraws the list from the view model.
 */
package cb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syvirio.todaywork.R
import com.syvirio.todaywork.WorkEditActivity
import com.syvirio.todaywork.WorkEditChangeActivity
import kb.WorkEditViewModel

/**
 * WorkEditActivity's first tab: the group's work-change rules ("from types → to type"); a rule
 * opens WorkEditChangeActivity with its "id", the add button with none. A saved rule joins the
 * group and the day panel is to be closed.
 */
class WorkConditionFragment : Fragment() {
    private val viewModel: WorkEditViewModel by activityViewModels()
    private lateinit var list: LinearLayout

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires.
     */
    private val changeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // getIntExtra gives 0 when no id came back, and onConditionSaved still receives it;
            // with no data at all it is not called.
            result.data?.getIntExtra("id", 0)?.let { viewModel.onConditionSaved(it) }
            (activity as? WorkEditActivity)?.isNeedCloseSlide = true
            showConditions()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_work_condition, container, false)
        list = view.findViewById(R.id.workCondition_list_layout)
        view.findViewById<View>(R.id.workCondition_add_button).setOnClickListener {
            changeLauncher.launch(Intent(requireContext(), WorkEditChangeActivity::class.java))
        }
        showConditions()
        return view
    }

    private fun showConditions() {
        // Rebuilt from scratch each time so a saved rule never shows twice.
        list.removeAllViews()
        viewModel.conditions().forEach { condition ->
            list.addView(TextView(requireContext()).apply {
                text = "${condition.fromWorkType} → ${condition.toWorkType}"
                tag = condition.id
                // Raw pixels, not dp.
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    changeLauncher.launch(Intent(requireContext(), WorkEditChangeActivity::class.java).putExtra("id", condition.id))
                }
            })
        }
    }
}
