/*
 * Collects CompanyActivity's callback objects. CompanyResultHandler acts both as an
 * activity-result callback and as a Realm transaction. The two lock callbacks share
 * lockDaysBeforeToday, which drives a throwaway WorkLockViewModel through the same calls the lock
 * screen makes. Choosing a group writes it to CompanyManager and shared preferences before
 * CompanyActivity.saveCompany runs. The remaining callbacks only decide the progress overlay and
 * where the user ends up.
 */
package app

import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.syvirio.todaywork.CompanyActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.dialog.CompanyChooseDialog
import com.syvirio.todaywork.dialog.LockCallback
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import company.CompanyEditFragment
import company.CompanyListFragment
import io.realm.Realm
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import viewmodel.WorkLockViewModel

/**
 * CompanyActivity's numbered callbacks: 0 the result of the one-group pattern screen (a workplace
 * made directly is saved at once), 1 the result of the all-groups pattern screen, 2 the
 * transaction run when the user's workplace changes (the groups of the other stored workplaces
 * are no longer the user's).
 */
class CompanyResultHandler(private val id: Int, private val activity: CompanyActivity) :
    ActivityResultCallback<ActivityResult>, Realm.Transaction {

    override fun onActivityResult(result: ActivityResult) {
        // A result other than RESULT_OK changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        // Only callback 0 reads isMakeDirect, and a missing extra counts as false. Every other OK
        // result refreshes the edit fragment, and does nothing if another fragment is shown.
        if (id == 0 && result.data?.getBooleanExtra("isMakeDirect", false) == true) {
            activity.pressSaveButton()
            return
        }
        (activity.supportFragmentManager.findFragmentById(R.id.company_main_container) as? CompanyEditFragment)?.refresh()
    }

    override fun execute(realm: Realm) {
        // Without a current workplace the transaction changes nothing.
        val companyId = CompanyManager.company?.id ?: return
        // Every other stored workplace loses its selected flags, so only the current workplace
        // keeps a selected group.
        realm.where(Company::class.java).notEqualTo("id", companyId).findAll().forEach { company ->
            company.patterns.forEach { it.isSelected = false }
        }
    }
}

/** Locks the days from the first of last day's month up to yesterday as they are shown now (WorkLockActivity's lock). */
private fun lockDaysBeforeToday() {
    // Example: if today is the 1st, yesterday falls in the previous month, so that whole month is
    // locked.
    val yesterday = LocalDate.now().minusDays(1).toDateTimeAtStartOfDay(DateTimeZone.UTC)
    // A fresh store, not tied to any screen, owns the view model for this one call. store.clear()
    // releases it afterwards.
    val store = ViewModelStore()
    val lock = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[WorkLockViewModel::class.java]
    // The range starts on day 1 of yesterday's month. Clicking yesterday next ends it there, as a
    // user would on the lock screen.
    lock.setStartDateTime(yesterday.year, yesterday.monthOfYear, 1)
    lock.onClickDay(yesterday)
    // An empty callback is passed because nothing here waits for the save.
    lock.onClickSave {}
    store.clear()
}

/** The lock question asked on saving: a lock keeps the days before today; either way the save goes on. */
class SaveCompanyCallback(private val activity: CompanyActivity) : LockCallback {
    override fun onLock() {
        lockDaysBeforeToday()
    }

    override fun onDontLock() {
    }
}

/** The lock question asked when the user's group changes; then the group is stored and the workplace saved. */
class SelectGroupCallback(
    private val activity: CompanyActivity,
    private val pattern: PatternG,
    private val sp: SharedPreferences,
    private val tempCompany: CompanyListResult
) : LockCallback {
    override fun onLock() {
        // Locking comes first, then the same steps as declining, so both answers store the group
        // and save the workplace.
        lockDaysBeforeToday()
        onDontLock()
    }

    override fun onDontLock() {
        // The group goes into memory first, then into the preferences. apply() writes to disk
        // later, but later reads of these preferences already see the new values.
        CompanyManager.selectedGroupId = pattern.id
        sp.edit().putInt("common_self_company_id", tempCompany.id).apply()
        sp.edit().putInt("common_selected_group_id", pattern.id).apply()
        // Saving comes last, after the workplace and group ids are stored.
        CompanyActivity.saveCompany(activity, tempCompany)
    }
}

/** The lock question closed: the progress overlay goes unless the screen is already closing. */
class LockDismissListener(private val activity: CompanyActivity, private val id: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Skipped while the screen is finishing, for example after a save has closed it.
        if (!activity.isFinishing) activity.setProgressVisible(View.GONE)
    }
}

/** Leaving CompanyActivity's edit page unsaved: back to the list on first open, else the screen closes. */
class ExitConfirmCallback(private val activity: CompanyActivity) : UnsavedChangesDialog.Callback {
    override fun onLeave() {
        // On first open the list is shown in place of the edit page, and otherwise the whole
        // screen closes.
        if (activity.isFirstOpen) {
            activity.replaceFragment(R.id.company_main_container, CompanyListFragment.newInstance(true))
        } else {
            activity.finish()
        }
    }

    /**
     * Staying does nothing, and the edit page stays as it is.
     */
    override fun onStay() {
    }
}

/** A listed workplace that is also stored: open the stored one, or the list's copy. */
class CompanyPickCallback(private val companyId: Int, private val activity: CompanyActivity) : CompanyChooseDialog.Callback {
    override fun onChooseStored() {
        // The stored workplace is opened by its id.
        activity.onClickLocalCompany(companyId)
    }

    override fun onChooseList() {
        // The list's copy opens in a new edit page.
        activity.replaceFragment(R.id.company_main_container, CompanyEditFragment.newInstance(companyId, false, null))
    }
}
