/*
 * Shows the pay periods of one work type and opens WorkTypePeriodSettingActivity to add or edit
 * them. The "id" and "isEnterMain" extras fix which work type is shown and whether data comes from
 * the view model's stored work type and its observed period list, or from a temporary copy found
 * in CompanyManager.tempCompany. Adapter taps come back through PeriodClickListener, and every
 * path into the setting screen goes through startPeriodSetting. onResume refreshes the temporary
 * copy each time the screen returns to the front.
 */
package com.syvirio.todaywork

import adapter.PeriodClickListener
import adapter.WorkTypePeriodAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.data.LiveRealmData
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import wa.BaseTitleActivity
import wa.ObserverWrapper as ObserverAdapter
import common.WorkTypePeriodsCallback
import common.WorkTypeTempCallback
import com.syvirio.todaywork.databinding.ActivityPayWorktypePeriodBinding
import ib.ColorResolverHolder
import viewmodel.PayWorkTypePeriodViewModel
import viewmodel.PayWorkTypePeriodViewModelFactory

class PayWorkTypePeriodActivity : BaseTitleActivity(), PeriodClickListener {
    private lateinit var mViewModel: PayWorkTypePeriodViewModel
    private lateinit var workTypePeriodAdapter: WorkTypePeriodAdapter
    /**
     * Stays -1 when the intent has no "id" extra; the same value goes to the view model factory,
     * the onResume lookup and the setting screen.
     */
    private var workTypeId = DEFAULT_INT
    private var isEnterMain = false

    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A saved setting makes this screen's result OK; a later one left unsaved does not undo it.
            if (it.resultCode == RESULT_OK) setResult(it.resultCode)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        workTypeId = intent.getIntExtra("id", DEFAULT_INT)
        isEnterMain = intent.getBooleanExtra("isEnterMain", false)

        workTypePeriodAdapter = WorkTypePeriodAdapter(isEnterMain)
        mViewModel = ViewModelProvider(
            this, PayWorkTypePeriodViewModelFactory(
                application, workTypeId, isEnterMain
            )
        )[PayWorkTypePeriodViewModel::class.java]

        (mDataBinding as ActivityPayWorktypePeriodBinding).let { activityBinding ->
            activityBinding.lifecycleOwner = this
            activityBinding.vm = mViewModel

            activityBinding.payWorkTypePeriodPeriodRecyclerView.adapter = workTypePeriodAdapter
            // Registering this activity routes the adapter's add and period taps to onClickAdd and
            // onClickPeriod.
            workTypePeriodAdapter.setListener(this)

            if (isEnterMain) {
                mViewModel.workTypePeriods.observe(
                    this,
                    ObserverAdapter(WorkTypePeriodsCallback(this))
                )
                // The cast requires the view model's period list to be a LiveRealmData at runtime;
                // any other LiveData type throws ClassCastException here.
                workTypePeriodAdapter.setData(mViewModel.workTypePeriods as LiveRealmData<WorkTypePeriod>)
            } else {
                mViewModel._workTypeTemp.observe(
                    this,
                    ObserverAdapter(WorkTypeTempCallback(this))
                )
            }

            if (isEnterMain) {
                // If the stored work type is not loaded yet, the label stays unstyled and no
                // setting screen opens automatically.
                mViewModel.workType.value?.let { workType ->
                    activityBinding.payWorkTypePeriodWorkTypeTextView.run {
                        background = null
                        setWorkTypeText(workType.name)
                        // Color.parseColor throws IllegalArgumentException when the stored color
                        // string is not a recognized color.
                        setBackgroundColor(Color.parseColor(workType.shape_color))
                        setTextColor(Color.parseColor(workType.text_color))
                    }

                    if (workType.periods.isEmpty()) {
                        startPeriodSetting(-1)
                    }
                }
            } else {
                // This runs before the first onResume, so it sees whatever temporary value the
                // view model already holds, not the lookup done there.
                mViewModel._workTypeTemp.value?.let { workType ->
                    activityBinding.payWorkTypePeriodWorkTypeTextView.run {
                        background = null
                        setWorkTypeText(workType.name)
                        setBackgroundColor(Color.parseColor(workType.shape_color))
                        setTextColor(Color.parseColor(workType.text_color))
                    }

                    // A null period list does not count as empty, so only an existing empty list
                    // opens the setting screen.
                    if (workType.workTypePeriods?.isEmpty() == true) {
                        startPeriodSetting(-1)
                    }
                }
            }
        }
    }

    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, R.color.sub_background)

    override fun getTitleText(): String =
        getString(R.string.worktype_period_title)

    override fun getTitleLayoutResource(): Int =
        R.layout.activity_pay_worktype_period

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up periods changed in the setting screen; when
        // tempCompany is null or has no work type with this id, the value becomes null.
        mViewModel._workTypeTemp.value = CompanyManager.tempCompany?.work_types?.find {
            it.id == workTypeId
        }
    }

    override fun onClickAdd() {
        startPeriodSetting(-1)
    }

    override fun onClickPeriod(periodId: Int) {
        startPeriodSetting(periodId)
    }

    /**
     * Finishing keeps whatever result the launcher set; with no saved setting it stays the default
     * canceled result.
     */
    override fun pressBackButton() {
        finish()
    }

    override fun isVisibleSaveButton(): Boolean =
        false

    override fun pressSaveButton() {}

    /**
     * A periodId of -1, sent by onClickAdd and the empty-list paths, asks for a new period; any
     * other value is the id of a tapped period.
     */
    private fun startPeriodSetting(periodId: Int) {
        settingLauncher.launch(
            Intent(
                this,
                WorkTypePeriodSettingActivity::class.java
            ).apply {
                putExtra("workTypeId", workTypeId)
                putExtra("periodId", periodId)
                putExtra("isEnterMain", isEnterMain)
            }
        )
    }

    companion object {
        private const val DEFAULT_INT = -1
    }
}
