/*
 * Hosts the company setup screen, swapping a company list or search fragment and an edit fragment
 * in one container and serving as their toolbar, list and pattern-select listener. The edit
 * fragment works on CompanyManager.tempCompany: save() checks its name and selected pattern, may
 * route through a lock dialog, and saveCompany() then pushes it into CompanyManager, WorkManager,
 * analytics and shared preferences. The origin fields are the baseline that back navigation
 * compares against to detect unsaved edits. isFirstOpen and isFirstMake, read from the launch
 * intent in onCreate, choose the first fragment, the analytics event names and where back leads.
 */
package com.syvirio.todaywork

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.e_2

import company.CompanyEditFragment
import company.CompanyListFragment
import company.CompanyListListener
import company.CompanyToolbarListener

import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.dialog.CompanyChooseDialog
import com.syvirio.todaywork.dialog.LockCallback
import com.syvirio.todaywork.dialog.LockDialog
import com.syvirio.todaywork.dialog.ListType
import com.syvirio.todaywork.dialog.PatternSelectDialog
import com.syvirio.todaywork.dialog.PatternSelectListener
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.f_2

import util.AnalyticsLogger
import ib.ColorResolverHolder
import util.PremiumChecker
import ib.ThemeUtil
import ib.ToastFactory
import util.openSafe

import wa.BaseDelayActivity
import app.CompanyPickCallback
import app.CompanyResultHandler
import app.ExitConfirmCallback
import app.LockDismissListener
import app.SaveCompanyCallback
import app.SelectGroupCallback

import scheduler.PendingIntentFlags

import java.net.ConnectException
import org.jetbrains.anko.doAsync

class CompanyActivity : BaseDelayActivity(), CompanyToolbarListener, CompanyListListener, PatternSelectListener {

    /**
     * Realm handle owned by this activity, used by onClickCompany and saveCompany and closed in
     * onDestroy.
     */
    private val traceableRealm = TraceableRealm.getInstance("CompanyActivity")
    /**
     * Baseline name, pattern text and pattern count; if all three still match tempCompany,
     * onBackPressed leaves without asking.
     */
    var originName = ""
    var originPattern = ""
    var originPatternSize = 0
    /**
     * Both first-run flags are set in onCreate from intent extras and default to false when the
     * extras are absent.
     */
    var isFirstOpen = false
    var isFirstMake = false
    /**
     * When false, showLockDialog skips the dialog and calls onDontLock directly; onCreate
     * overwrites it from the preferences, defaulting to false.
     */
    var isAskLock = true
    /**
     * Launchers are created as fields because AndroidX requires registerForActivityResult before
     * the activity starts; the integer tells the shared handler type which result it is handling.
     */
    private val tutorialLauncher = registerForActivityResult(StartActivityForResult(),
            CompanyResultHandler(0, this@CompanyActivity))
    private val workInputAllLauncher = registerForActivityResult(StartActivityForResult(),
            CompanyResultHandler(1, this@CompanyActivity))

    override fun isVisibleSaveButton(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.company_edit_title)
    }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_company
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, R.color.sub_background)
    }

    /**
     * Saves only when the edit fragment is showing and tempCompany exists; any other state returns
     * silently.
     */
    private fun save() {
        val sp = getSharedPreferences("common", MODE_PRIVATE)
        val companyMainContainer = supportFragmentManager.findFragmentById(R.id.company_main_container)
        if (companyMainContainer is CompanyEditFragment) {
            val tempCompany = CompanyManager.tempCompany
            if (tempCompany != null) {
                val nameTextView = companyMainContainer.view?.findViewById<TextView>(R.id.companyEdit_name_button)
                if (nameTextView != null) {
                    // The name must contain a non-space character, so "   " becomes empty after
                    // the replace and is rejected with the name toast; only spaces are stripped.
                    if (nameTextView.text.isNotEmpty() && nameTextView.text.toString().replace(" ", "").isNotEmpty()) {
                        tempCompany.name = nameTextView.text.toString()
                        var groupId = -1
                        var isAskingGroupChange = false
                        var hasSelectedGroup = false
                        // groupId ends as the id of the last selected pattern; a selected group
                        // that differs from CompanyManager.selectedGroupId outside the first-run
                        // flows is handed to SelectGroupCallback through the lock dialog.
                        for (pattern in tempCompany.patterns) {
                            if (pattern.isSelected) {
                                groupId = pattern.id
                                if (!isFirstMake && !isFirstOpen && CompanyManager.selectedGroupId != pattern.id) {
                                    showLockDialog(SelectGroupCallback(this, pattern, sp, tempCompany))
                                    isAskingGroupChange = true
                                } else {
                                    isAskingGroupChange = false
                                }
                                hasSelectedGroup = true
                            }
                        }
                        // While a group change is being confirmed, this method saves nothing and
                        // leaves it to SelectGroupCallback.
                        if (!isAskingGroupChange) {
                            if (hasSelectedGroup) {
                                CompanyManager.selectedGroupId = groupId
                                // The stored company id is read back by onCreate to reopen this
                                // company in the edit fragment.
                                sp.edit().putInt("common_self_company_id", tempCompany.id).apply()
                                sp.edit().putInt("common_selected_group_id", groupId).apply()
                                showLockDialog(SaveCompanyCallback(this))
                                saveCompany(this, tempCompany)
                                return
                            }
                            // No pattern selected: log the failure under the first-run or regular
                            // event name and prompt the user to pick a group.
                            if (!isFirstOpen && !isFirstMake) {
                                AnalyticsLogger.logEvent("company_save_fail_group")
                            } else {
                                AnalyticsLogger.logEvent("first_company_save_fail_group")
                            }
                            ToastFactory.toast(this, getString(R.string.company_select_group_toast)).show()
                        }
                        return
                    }
                }
                // Reached when the name is empty or blank, or the name view cannot be found.
                if (!isFirstOpen && !isFirstMake) {
                    AnalyticsLogger.logEvent("company_save_fail_title")
                } else {
                    AnalyticsLogger.logEvent("first_company_save_fail_title")
                }
                ToastFactory.toast(this, getString(R.string.toast_need_name)).show()
            }
        }
    }


    /**
     * With locking enabled the dialog drives the callback; otherwise the callback continues
     * immediately as if the user declined the lock.
     */
    private fun showLockDialog(lockCallback: LockCallback) {
        if (isAskLock) {
            val lockDialog: Dialog = LockDialog(this, lockCallback)
            lockDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dismiss listener is built with code 0 to tell it which dialog it belongs to.
            lockDialog.setOnDismissListener(LockDismissListener(this, 0))
            lockDialog.show()
        } else {
            lockCallback.onDontLock()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        traceableRealm.close()
    }

    override fun pressBackButton() {
        onBackPressed()
    }

    override fun pressSaveButton() {
        save()
    }

    /**
     * In the edit fragment, unsaved changes are judged by comparing the pattern count, name and
     * the text of the pattern whose id is CompanyManager.tempGroupId, which stays "" if no pattern
     * matches.
     */
    override fun onBackPressed() {
        val companyMainContainer = supportFragmentManager.findFragmentById(R.id.company_main_container)
        if (companyMainContainer is CompanyEditFragment) {
            val tempCompany = CompanyManager.tempCompany
            if (tempCompany != null) {
                var patternName = ""
                for (pattern in tempCompany.patterns) {
                    if (pattern.id == CompanyManager.tempGroupId) {
                        patternName = pattern.pattern
                    }
                }
                if (originPatternSize == tempCompany.patterns.size &&
                        originName == tempCompany.name &&
                        originPattern == patternName) {
                    // Unchanged during the first run, back returns to the company list instead of
                    // closing the screen.
                    if (isFirstOpen) {
                        replaceFragment(R.id.company_main_container, CompanyListFragment.newInstance(isFirstOpen))
                    } else {
                        finish()
                    }
                } else {
                    //save company?
                    UnsavedChangesDialog(this@CompanyActivity, ExitConfirmCallback(this@CompanyActivity)).show()
                }
            }
        } else if (companyMainContainer is CompanyListFragment) {
            // From the list, the first run closes the activity, while other runs defer to the base
            // class.
            if (isFirstOpen) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Search reuses the list fragment with the first-open flag off.
     */
    override fun onClickSearch() {
        setTitleText(getString(R.string.company_search_title))
        replaceFragment(R.id.company_main_container, CompanyListFragment.newInstance(false))

    }

    /**
     * Both request entry points open the same chat and differ only in the analytics event they
     * log.
     */
    override fun onClickEmptyRequestCompany() {
        AnalyticsLogger.logEvent("company_empty_request_channel_talk")
        ChannelIO::class.openSafe(this)
    }

    override fun onClickRequestCompany() {
        AnalyticsLogger.logEvent("company_bottom_request_channel_talk")
        ChannelIO::class.openSafe(this)
    }

    /**
     * An id of -1 asks the edit fragment for a new company, prefilled with the given name.
     */
    override fun onClickNewCompany(name: String?) {
        replaceFragment(R.id.company_main_container, CompanyEditFragment.newInstance(-1, false, name))
    }

    override fun onClickOneButton() {
        tutorialLauncher.launch(Intent(this, WorkInputTutorialActivity::class.java))
    }

    /**
     * Same tutorial as onClickOneButton, with the makeDirect extra set to true.
     */
    override fun onClickMakeDirect() {
        val intent = Intent(this, WorkInputTutorialActivity::class.java)
        intent.putExtra("makeDirect", true)
        tutorialLauncher.launch(intent)
    }

    /**
     * Passes the index of the first selected pattern, or 0 when none is selected or tempCompany is
     * null; for patterns [A, B*, C*] the extra is 1.
     */
    override fun onClickAllButton() {
        val intent = Intent(this, WorkInputAllActivity::class.java)
        var groupPosition = 0
        val tempCompany = CompanyManager.tempCompany
        if (tempCompany != null) {
            for (i in tempCompany.patterns.indices) {
                if (tempCompany.patterns[i].isSelected) {
                    groupPosition = i
                    break
                }
            }
        }
        intent.putExtra("group", groupPosition)
        workInputAllLauncher.launch(intent)
    }

    override fun onClickLocalCompany(id: Int) {
        setTitleText(getString(R.string.company_edit_title))
        replaceFragment(R.id.company_main_container, CompanyEditFragment.newInstance(id, true, null))
    }

    /**
     * A company absent from the local Realm opens the edit fragment for that id; a local copy
     * triggers a choice dialog whose outcome goes to CompanyPickCallback.
     */
    override fun onClickCompany(companyId: Int) {
        val companyDao = traceableRealm.realm.companyDao()
        val localResult = companyDao.findFirst(companyId)
        if (localResult == null) {
            replaceFragment(R.id.company_main_container, CompanyEditFragment.newInstance(companyId, false, null))
        } else {
            CompanyChooseDialog(this, ListType.COMPANY_LIST, null, null,
                    CompanyPickCallback(companyId, this)).show()
        }
    }

    /**
     * For the company list call, only codes 401 and 500, or -1 with a ConnectException, show the
     * error layout, and the progress view is hidden for any code; a search failure always shows
     * the error layout.
     */
    override fun setOnFail(call: Int, code: Int, throwable: Throwable?) {
        super.setOnFail(call, code, throwable)
        when (call) {
            API_CALL_COMPANY -> {
                val companyListFragment = supportFragmentManager.findFragmentById(R.id.company_main_container)
                if (companyListFragment is CompanyListFragment) {
                    when (code) {
                        401, 500 -> companyListFragment.showErrorLayout() //401 unauthorized, 500 internal server error
                        -1 -> {
                            if (throwable is ConnectException) {
                                companyListFragment.showErrorLayout()
                            }
                        }
                    }
                }
                setProgressVisible(View.GONE)
            }
            API_SEARCH_COMPANY -> {
                val companySearchFragment = supportFragmentManager.findFragmentById(R.id.company_main_container)
                if (companySearchFragment is CompanyListFragment) {
                    companySearchFragment.showErrorLayout()
                }
            }
        }
    }

    /**
     * The first-run flags must be read before a fragment is chosen, because the list fragment
     * takes isFirstOpen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setProgressTitle("")
        setProgressBackgroundColor(Color.TRANSPARENT)
        val sp = getSharedPreferences("common", MODE_PRIVATE)
        isAskLock = sp.getBoolean("common_is_ask_lock", false)
        isFirstOpen = intent.hasExtra("isFirstOpen") && intent.extras?.getBoolean("isFirstOpen") == true
        isFirstMake = intent.hasExtra("isFirstMake") && intent.extras?.getBoolean("isFirstMake") == true
        // A make_direct launch skips everything else and opens a new company named "My Company".
        if (intent.hasExtra("make_direct") && intent.extras?.getBoolean("make_direct") == true) {
            replaceFragment(R.id.company_main_container, CompanyEditFragment.newInstance(-1, false, "My Company", -1))
            return
        }
        if (isFirstOpen) {
            replaceFragment(R.id.company_main_container, CompanyListFragment.newInstance(true))
        } else {
            // Falls back to -1 when no company has been saved, which the edit fragment receives as
            // the id.
            val preID = sp.getInt("common_self_company_id", -1)
            var directInput = -1
            val extras = intent.extras
            if (extras != null) {
                // getInt yields 0 when extras exist without this key, while directInput stays -1
                // when there are no extras at all.
                directInput = extras.getInt("directInput")
            }
            val editFragment = CompanyEditFragment.newInstance(preID, true, null, directInput)
            replaceFragment(R.id.company_main_container, editFragment)
        }
    }

    /**
     * The pattern dialog opens only over the edit fragment and reports back through this activity
     * as PatternSelectListener.
     */
    override fun onClickPattern() {
        val companyMainContainer = supportFragmentManager.findFragmentById(R.id.company_main_container)
        if (companyMainContainer is CompanyEditFragment) {
            val patternSelectDialog = PatternSelectDialog.newInstance()
            patternSelectDialog.setListener(this)
            patternSelectDialog.show(supportFragmentManager, null)
        }
    }


    companion object {
        /**
         * Call identifiers matched in setOnFail to choose the failure handling.
         */
        const val API_CALL_COMPANY = 1
        const val API_SEARCH_COMPANY = 2

        @JvmStatic
        fun saveCompany(activity: CompanyActivity, data: CompanyListResult) {
            val res = activity.resources
            // The overlay colour follows the dark-mode setting of the current configuration.
            val `is`: Boolean = ThemeUtil.isDarkMode(res.configuration)
            if (`is`) {
                activity.setProgressBackgroundColor(Color.parseColor("#cc000000"))
            } else {
                activity.setProgressBackgroundColor(Color.parseColor("#ccffffff"))
            }
            
            activity.setProgressVisible(View.VISIBLE)

            val pendingIntentFlags = PendingIntentFlags(activity)
            val savedCompany = CompanyManager.company
            // The previous company id is taken before CompanyManager.company is replaced, so the
            // check below compares the old id with the new one.
            val savedCompanyId = if (savedCompany == null) null else savedCompany!!.id
            CompanyManager.company = data
            // Cowork groups and patterns are cleared when any company is saved, the same one
            // included.
            CompanyManager.coworkGroups.clear()
            CompanyManager.coworkPatterns.clear()
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Analytics receives the negation, which is true when the app is not exempt from
            // battery optimizations.
            val isOptimizeIgnore: Boolean = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            AnalyticsLogger.setCompanyProperty(data.name, data.id, data.version, !isOptimizeIgnore, PremiumChecker.isPremium())
            WorkManager.setWithCompany(data)
            if (activity.isFirstOpen || activity.isFirstMake) {
                val bundle = Bundle()
                bundle.putString("company", data.name)
                AnalyticsLogger.logEvent("first_company_save_success", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("company", data.name)
                AnalyticsLogger.logEvent("company_save_success", bundle)
            }
            // commit() writes synchronously, so the first-open flag is cleared before work
            // continues.
            activity.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_open", false).commit()
            WorkManager.removeAllShiftMonth()

            val nextCompanyId = data.id
            // A new or different company, or none saved before, runs an async Realm transaction
            // with handler case 2; saving the same company refreshes all alarms on a background
            // thread, shows the backup button, returns RESULT_OK and finishes.
            if (savedCompanyId == null || nextCompanyId != savedCompanyId) {
                activity.traceableRealm.realm.executeTransactionAsync(CompanyResultHandler(2, activity), e_2(11, activity, pendingIntentFlags), f_2(3))
            } else {
                activity.doAsync { PendingIntentFlags(activity).refreshAllAlarm() }
                WorkManager.setBackupButtonVisible(activity, true)
                activity.setResult(RESULT_OK)
                activity.finish()
            }
        }
    }
}
