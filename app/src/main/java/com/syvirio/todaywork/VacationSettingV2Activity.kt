/*
 * Edits one vacation type and its list of periods, opening a period editor fragment on top to add
 * or change a period. The "id" extra, -1 when absent, goes through the factory to
 * VacationSettingViewModel, and the observed type is routed to VacationTypeHandler. Save and back
 * first go to the period fragment when it fills the container. Otherwise a successful save calls
 * WorkManager.removeAllShiftMonth and refreshes all alarms, and back may first show an
 * unsaved-changes dialog.
 */
package com.syvirio.todaywork

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityVacationSettingBinding as VacationSettingV2Binding
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.dialog.UnsavedChangesDialog
import cb.VacationSettingFragment
import ib.ColorResolverHolder
import kb.VacationSettingViewModel
import kb.VacationSettingViewModelFactory
import q5.CheckedListenerWrapper
import com.syvirio.todaywork.R.anim as AnimRes
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.PayCalendarListener
import wa.RefreshAlarmCallback
import com.syvirio.todaywork.R.string as StringRes
import wa.TimeCalendarListener
import wa.UnsavedChangesCallback
import wa.VacationTypeHandler
import wa.VacationTypeObserver
import wa.NameTextWatcher
import xa.VacationPeriodAdapter
import xa.VacationSettingListener
import scheduler.PendingIntentFlags

class VacationSettingV2Activity : BaseTitleActivity(), VacationSettingListener {
    lateinit var vacationSettingViewModel: VacationSettingViewModel

    private val periodAdapter = VacationPeriodAdapter()

    private var vacationId = -1

    val calPayListener = PayCalendarListener(this)
    val calTimeListener = TimeCalendarListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vacationId = intent.getIntExtra("id", -1)

        val factory = VacationSettingViewModelFactory(application, vacationId)
        vacationSettingViewModel = ViewModelProvider(this, factory).get(VacationSettingViewModel::class.java)

        (mDataBinding as VacationSettingV2Binding).activity = this
        (mDataBinding as VacationSettingV2Binding).vacationType = vacationSettingViewModel.getVacationType().value

        (mDataBinding as VacationSettingV2Binding).vacationSettingPeriodRecyclerView.adapter = periodAdapter

        // The safe call skips observing when mObservableVacationType is null. The type set on the
        // binding above is only the value present at creation, so later changes arrive through
        // this observer.
        vacationSettingViewModel.mObservableVacationType?.observe(this, VacationTypeObserver(VacationTypeHandler(this)))

        periodAdapter.setListener(this)

        (mDataBinding as VacationSettingV2Binding).vacationSettingNameEditText.addTextChangedListener(
            NameTextWatcher(this)
        )
        (mDataBinding as VacationSettingV2Binding).vacationSettingAlarmSwitch.setOnCheckedChangeListener(
            CheckedListenerWrapper(this, 2)
        )
    }

    /**
     * Replaces the container with a period editor and adds it to the back stack, so back pops it.
     * commitAllowingStateLoss lets the commit go through even after state is saved, and the change
     * is lost if the activity is restored.
     */
    fun showFragment(vacationTypeId: Int, vacationPeriodId: Int) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(AnimRes.slide_right_in, AnimRes.slide_left_out, AnimRes.slide_left_in, AnimRes.slide_right_out)
            .replace(IdRes.temp,
                VacationSettingFragment.newInstance(vacationTypeId, vacationPeriodId))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onPause() {
        // The view model is torn down only when the settings screen is actually finishing
        if (isFinishing) {
            vacationSettingViewModel.onDestroy()
            // The screen is already finishing here. The view model's onDestroy
            // runs first.
            finish()
        }
        super.onPause()
    }

    override fun onClickAdd() {
        // A missing type value becomes -1. Period id -1 is what the add and empty paths pass,
        // while onClickItem passes a real period id.
        showFragment(vacationSettingViewModel.getVacationType().value?.id ?: -1, -1)
    }

    override fun onClickEmpty() {
        showFragment(vacationSettingViewModel.getVacationType().value?.id ?: -1, -1)
    }

    override fun onClickItem(vacationPeriodId: Int) {
        showFragment(vacationSettingViewModel.getVacationType().value?.id ?: -1, vacationPeriodId)
    }

    fun onClickSave() {
        val fragment = supportFragmentManager.findFragmentById(IdRes.temp)
        // While the period fragment is showing, saving is delegated to it and forceObserve then
        // runs on the period list. The type itself is not saved on this path.
        if (fragment is VacationSettingFragment) {
            fragment.onClickSave()
            vacationSettingViewModel.getVacationPeriodList().forceObserve()
        } else {
            // When onClickSaveButton returns false, nothing further happens: no progress and no
            // alarm work.
            if (vacationSettingViewModel.onClickSaveButton()) {
                setProgressVisible(0)

                // Shift months are removed before the alarm refresh starts. RefreshAlarmCallback
                // is handed the activity to act on when the refresh completes.
                WorkManager.removeAllShiftMonth()
                val pm = PendingIntentFlags(this)
                pm.refreshAllAlarm(RefreshAlarmCallback(this))
            }
        }
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_vacation_setting
    }

    override fun getTitleText(): String {
        return getString(StringRes.vacation_setting_title)
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return true
    }

    override fun pressSaveButton() {
        onClickSave()
    }

    override fun pressBackButton() {
        val fragment = supportFragmentManager.findFragmentById(IdRes.temp)
        // The fragment handles back itself while it is shown. Otherwise the screen closes directly
        // unless isNeedSaveCheck calls for the unsaved-changes dialog.
        if (fragment is VacationSettingFragment) {
            fragment.onBackPressed()
        } else {
            if (vacationSettingViewModel.isNeedSaveCheck()) {
                UnsavedChangesDialog(this, UnsavedChangesCallback(this)).show()
            } else {
                finish()
            }
        }
    }
}
