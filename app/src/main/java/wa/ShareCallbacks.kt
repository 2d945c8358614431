/*
 * Callbacks for ShareActivity, which imports either a schedule shared by another user (ShareData)
 * or a workplace from a catalogue (CompanyListResult). The two handlers render whichever one
 * arrives into the same binding. The confirm callbacks write through the view model and then call
 * moveActivity with FOR_USE or FOR_COWORK straight away. The id callbacks only relay a stored
 * workplace's id to the function given at construction.
 */
package wa

import android.view.View
import com.syvirio.todaywork.R
import com.syvirio.todaywork.ShareActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.databinding.ActivityShareBinding
import ib.ToastFactory

/** The shared schedule arrived: its owner and workplace are shown; none: the user is told. */
class ShareDataHandler(private val activity: ShareActivity) : (ShareData?) -> Unit {
    override fun invoke(data: ShareData?) {
        // The overlay is hidden before the null check, so a failed load also ends the progress.
        activity.setProgressVisible(View.GONE)
        if (data == null) {
            ToastFactory.toast(activity, activity.getString(R.string.share_fail_toast)).show()
            return
        }
        // This is a cast, so this screen's mDataBinding must be an ActivityShareBinding.
        val binding = activity.mDataBinding as ActivityShareBinding
        binding.shareTitleTextView.text = activity.getString(R.string.share_title, data.user_name)
        binding.shareCompanyTextView.text = data.user_company.name
        // Each group gets one line, with the group and pattern separated by two spaces; group "A"
        // with pattern "B" gives "A  B".
        binding.shareGroupsTextView.text = data.user_pattern.joinToString("\n") { it.group + "  " + it.pattern }
    }
}

/** The catalogue workplace arrived: it is shown; none: the user is told. */
class CompanyHandler(private val activity: ShareActivity) : (CompanyListResult?) -> Unit {
    override fun invoke(company: CompanyListResult?) {
        // Outside SHARE_COMPANY mode the result is ignored, and the progress overlay is left as it
        // was.
        if (activity.mViewModel.mode.value != ShareActivity.SHARE_COMPANY) return
        activity.setProgressVisible(View.GONE)
        if (company == null) {
            ToastFactory.toast(activity, activity.getString(R.string.share_fail_toast)).show()
            return
        }
        val binding = activity.mDataBinding as ActivityShareBinding
        binding.shareCompanyTextView.text = company.name
        binding.shareGroupsTextView.text = company.patterns.joinToString("\n") { it.group + "  " + it.pattern }
    }
}

/** A new workplace was stored from the shared schedule: onDone gets its id. */
class AddCompanyCallback(private val onDone: (Int) -> Unit) : (Int) -> Unit {
    /**
     * Relays the id unchanged; the class only gives the function a named type.
     */
    override fun invoke(id: Int) = onDone(id)
}

/** A catalogue workplace was stored: onDone gets its id. */
class SaveCompanyCallback(private val onDone: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(id: Int) = onDone(id)
}

/** A stored workplace was overwritten; the screen moves on by itself. */
object OverwriteCompanyCallback : (Int) -> Unit {
    /**
     * Ignores the id, because ShareGroupConfirmCallback moves on without waiting for the save.
     */
    override fun invoke(id: Int) {}
}

/** Confirmed: the user's own workplace takes the catalogue's groups, the selected one kept. */
class ShareGroupConfirmCallback(private val activity: ShareActivity, company: Company, private val groupId: Int) : () -> Unit {
    /**
     * Only the id is kept, not the Company object.
     */
    private val companyId = company.id

    override fun invoke() {
        // The kept group is written to CompanyManager before the save and the move.
        CompanyManager.selectedGroupId = groupId
        // The two false flags are passed exactly as given, and the id that comes back goes to
        // OverwriteCompanyCallback.
        activity.mViewModel.saveCompany(companyId, false, false, OverwriteCompanyCallback)
        // Called right after saveCompany returns, without waiting for its callback.
        activity.moveActivity(ShareActivity.FOR_USE, companyId)
    }
}

/** Confirmed: the stored workplace of the shared id becomes the shared co-work workplace. */
class ShareDataConfirmCallback(private val activity: ShareActivity, private val data: ShareData) : () -> Unit {
    override fun invoke() {
        // The shared workplace's local_id serves both as the workplace to overwrite and as the
        // call's last argument.
        val id = data.user_company.local_id
        activity.mViewModel.overwriteCompanyWithShareData(id, ShareActivity.FOR_COWORK, id)
        activity.moveActivity(ShareActivity.FOR_COWORK)
    }
}

/** Confirmed: the stored workplace of the catalogue's id becomes a co-work workplace. */
class ShareCompanyConfirmCallback(private val activity: ShareActivity) : () -> Unit {
    override fun invoke() {
        // Moves on right after the call, as the other confirm callbacks do.
        activity.mViewModel.createCoWorkCompanyWithCompanyData()
        activity.moveActivity(ShareActivity.FOR_COWORK)
    }
}
