/*
 * Hosts a two-tab pager for editing work settings. onCreate reads the optional enterMain and tab
 * extras, builds the pager adapter with enterMain, links the tab strip to the pager with titles
 * chosen by position, then opens the requested tab without animation. Back returns a result code
 * that depends on isNeedCloseSlide, then closes.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.os.Bundle

import androidx.activity.viewModels

import com.syvirio.todaywork.databinding.ActivityWorkeditBinding

import com.google.android.material.tabs.TabLayoutMediator

import ib.ColorResolverHolder

import kb.WorkEditViewModel

import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

import xa.WorkEditPagerAdapter

// 근무조건 설정 및 정산일 설정 페이지
class WorkEditActivity : BaseTitleActivity() {

    //region Companion

    companion object {
        /**
         * Its value is 0, the same value Android uses for Activity.RESULT_CANCELED.
         * pressBackButton returns it whenever isNeedCloseSlide is false.
         */
        const val RESULT_LOCK_REFRESH = 0
    }

    //endregion

    //region MemberVariable

    private val workEditViewModel: WorkEditViewModel by viewModels()

    // extras from the intent
    private var enterMain = false
    /**
     * Page index to open first. It stays 0 when the extra is absent; otherwise it goes unchanged
     * to setCurrentItem.
     */
    private var tab = 0

    // need to close slide page
    var isNeedCloseSlide = false

    //endregion

    //region BaseTitleActivity

    override fun getTitleBackgroundColor(): Int =
            ColorResolverHolder.getColor(resources, ColorRes.main_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_workedit

    override fun getTitleText(): String = getString(StringRes.work_edit_title)

    override fun isVisibleSaveButton(): Boolean = false

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The hasExtra guard keeps the default false when the key is missing.
        if (intent.hasExtra("enterMain")) {
            enterMain = intent.extras?.getBoolean("enterMain") ?: false
        }

        if (intent.hasExtra("tab")) {
            tab = intent.extras?.getInt("tab") ?: 0
        }

        // view pager setting
        (mDataBinding as ActivityWorkeditBinding).workEditTabViewPager.adapter = WorkEditPagerAdapter(this, enterMain)

        // attach tab layout and view pager
        TabLayoutMediator((mDataBinding as ActivityWorkeditBinding).workEditTabLayout,
                (mDataBinding as ActivityWorkeditBinding).workEditTabViewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    val tabTitle = if (position == 0) StringRes.tab_work_condition
                    else StringRes.tab_baseday

                    // Position 0 gets the work-condition title; every other position gets the
                    // base-day title.
                    tab.text = getString(tabTitle)
                }).attach()

        (mDataBinding as ActivityWorkeditBinding).workEditTabViewPager.setCurrentItem(tab, false)
    }

    //endregion

    override fun pressBackButton() {
        // RESULT_OK only when isNeedCloseSlide was set to true before back was pressed; otherwise
        // RESULT_LOCK_REFRESH.
        setResult(if (isNeedCloseSlide) Activity.RESULT_OK else RESULT_LOCK_REFRESH)
        finish()
    }

    override fun pressSaveButton() {
    }
}
