/*
 * Lists the periods of one overtime type, chosen by the "id" extra. Adding a period and tapping an
 * existing one both go through launchSetting, which opens OverTimePeriodSettingActivity with the
 * type ID and a period index (-1 for a new period). A RESULT_OK from that screen is passed on as
 * this activity's result. If the type has no periods when the screen opens, the setting screen is
 * launched straight away.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.dialog.EditTextDialog
import com.syvirio.todaywork.databinding.ActivityOvertimePeriodBinding as OverTimePeriodBinding
import ib.ColorResolverHolder
import viewmodel.OverTimePeriodViewModel
import viewmodel.OverTimePeriodViewModelFactory
import wa.PlainPropertyTitleActivity as BaseTitleActivity
import app.OverTimeNameListener
import adapter.OverTimePeriodAdapter
import adapter.PeriodClickListener as OverTimePeriodListener

class OverTimePeriodActivity : BaseTitleActivity(), OverTimePeriodListener {
    companion object {
        const val defaultValue = 0
    }

    override val titleText: String
        get() = getString(R.string.overtime_edit_title)

    override val isVisibleSaveButton: Boolean
        get() = false

    override val titleBackgroundColor: Int
        get() = ColorResolverHolder.getColor(resources, R.color.sub_background)

    override val titleLayoutResource: Int
        get() = R.layout.activity_overtime_period

    override fun pressBackButton() {
        finish()
    }

    override fun pressSaveButton() {
    }

    lateinit var mViewModel: OverTimePeriodViewModel
    val periodAdapter = OverTimePeriodAdapter()
    /**
     * Stays -1 when the intent carries no "id" extra, and is passed as both the factory argument
     * and the "typeId" extra.
     */
    var overtimeId = -1

    private val settingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK is passed on; other codes leave any earlier result as it was. A single
        // success is enough for the caller to see RESULT_OK.
        if (it.resultCode == RESULT_OK) setResult(it.resultCode)
    }
    /**
     * Created once with this activity and reused by every name dialog.
     */
    private val nameListener = OverTimeNameListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overtimeId = intent.getIntExtra("id", -1)

        mViewModel = ViewModelProvider(
            this, OverTimePeriodViewModelFactory(application, overtimeId)
        ).get(OverTimePeriodViewModel::class.java)

        mDataBinding?.let {
            it as OverTimePeriodBinding
            // Set so the LiveData expressions in the layout update while this activity is active.
            it.lifecycleOwner = this
            it.vm = mViewModel
            it.activity = this

            // The comparison with true means a not-yet-loaded otType (null) does not trigger the
            // launch; only a loaded, empty period list does.
            if (mViewModel.otType.value?.periods?.isEmpty() == true) {
                launchSetting(-1)
            }

            it.overtimePeriodPeriodRecyclerView.adapter = periodAdapter
            periodAdapter.setListener(this)
        }

    }

    override fun onClickAdd() {
        launchSetting(-1)
    }

    /**
     * periodIndex is an index into the adapter's list, or -1 when adding a new period.
     */
    fun launchSetting(periodIndex: Int) {
        val intent = Intent(this, OverTimePeriodSettingActivity::class.java)
        intent.putExtra("typeId", overtimeId)
        intent.putExtra("periodId", periodIndex)
        settingLauncher.launch(intent)
    }

    fun onClickName(originName: String) {
        EditTextDialog(
            this,
            getString(R.string.title_overtime_name),
            originName,
            null,
            nameListener
        ).show()
    }

    override fun onClickPeriod(index: Int) {
        launchSetting(index)
    }

    override fun onBackPressed() {
        // Finishes with whatever result settingLauncher has set so far, or with none if it set
        // nothing.
        finish()
    }
}
