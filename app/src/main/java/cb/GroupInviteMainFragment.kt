/*
 * Fills the invite import page from the shareData already loaded by its host activity. It then
 * turns on the host's save button, so the import can only be confirmed once the data has been
 * shown.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.GroupInviteCompanyActivity
import com.syvirio.todaywork.R

/**
 * GroupInviteCompanyActivity's import page: the shared workplace and its groups (the sharer's own
 * group marked). Shown, it turns on the activity's save button, which does the import.
 */
class GroupInviteMainFragment : Fragment() {
    companion object {
        fun newInstance() = GroupInviteMainFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_invite_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With the wrong host or no share data yet, the page stays blank and the save button is
        // left as it was.
        val activity = activity as? GroupInviteCompanyActivity ?: return
        val data = activity.shareData ?: return
        view.findViewById<TextView>(R.id.groupInviteMain_company_textView).text = data.user_company.name
        view.findViewById<TextView>(R.id.groupInviteMain_groups_textView).text =
            data.user_pattern.joinToString("\n") { if (it.local_id == data.selected_pattern) "${it.group} ✓" else it.group }
        activity.setVisibleSaveButton(true)
    }
}
