/*
 * Builds a plain vertical column in code with one text row per work type of
 * CompanyManager.tempCompany, read once when the view is created; later changes are not shown
 * until the view is rebuilt.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.data.manager.CompanyManager

/**
 * WorkInputV2Activity's work-type page over the calendar: the temp company's work types.
 * isWorkInputAll: opened from WorkInputAllActivity.
 */
class WorkInputFragment : Fragment() {
    companion object {
        fun newInstance(isWorkInputAll: Boolean) = WorkInputFragment().apply {
            arguments = Bundle().apply { putBoolean("isWorkInputAll", isWorkInputAll) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // No temp company, or one with no work types, leaves the column empty.
            CompanyManager.tempCompany?.work_types?.forEach { workType ->
                addView(TextView(context).apply {
                    text = workType.name
                    setPadding(32, 24, 32, 24)
                })
            }
        }
}
