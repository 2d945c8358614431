/*
 * Shows one hire posting, chosen by the "id" intent extra, in a header plus a three-tab pager. The
 * activity and a HireViewModel are both handed to the data binding, so the layout can read the
 * view model and reach the public click methods. A lifecycle-bound observer receives the loaded
 * hire after getHire is called. onClickApply reports the apply through the network service and
 * then opens the given link, while onClickBookmark either updates the bookmark or sends a
 * logged-out user to sign-up. Leaving through the back button returns RESULT_OK with the same id.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityHireBinding as HireBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.syvirio.todaywork.data.network.RetrofitManager
import util.AnalyticsLogger
import ib.ColorResolverHolder as ColorResolver
import viewmodel.HireViewModel
import app.ApplyHireCallback
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import app.HireBookmarkCallback
import app.HireChangeHandler
import app.HireObserver
import app.HirePageChangeCallback
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import adapter.HirePagerAdapter

class HireActivity: BaseTitleActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    lateinit var viewModel: HireViewModel
    val pagerAdapter by lazy { HirePagerAdapter(this) }

    /**
     * Stays -1 when the intent has no "id" extra, and is then passed to getHire and returned to
     * the caller unchanged.
     */
    var hireId: Int = -1

    override fun isVisibleSaveButton(): Boolean = false
    override fun getTitleText(): String = ""
    override fun getTitleBackgroundColor(): Int = ColorResolver.getColor(resources, ColorRes.main_background)
    override fun getTitleLayoutResource(): Int = LayoutRes.activity_hire
    override fun pressSaveButton() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hireId = intent.getIntExtra("id", -1)

        // The view model is scoped to this activity, so it survives configuration changes and
        // keeps its loaded hire.
        viewModel = ViewModelProvider(this).get(HireViewModel::class.java)
        // The cast throws ClassCastException unless mDataBinding holds the binding for
        // activity_hire.
        val binding: HireBinding = mDataBinding as HireBinding
        binding.activity = this@HireActivity
        binding.vm = viewModel
        // A lifecycle owner is needed for LiveData used in binding expressions to refresh the
        // views.
        binding.lifecycleOwner = this@HireActivity

        // The observer is tied to this activity's lifecycle, so it stops getting updates once the
        // activity is destroyed.
        viewModel.hire.observe(this@HireActivity, HireObserver(HireChangeHandler(this@HireActivity)))
        viewModel.getHire(hireId)

        binding.hireTopItem.itemHireBookmarkButton.visibility = View.GONE
        // Applies the hidden state to the included top item right away instead of on the next
        // frame.
        binding.hireTopItem.executePendingBindings()

        binding.hireTabViewPager.adapter = pagerAdapter

        // attach() needs the pager to have an adapter already, which is why the adapter is set
        // first. Positions 0 to 2 get titles, and any other position gets empty text.
        TabLayoutMediator(binding.hireTabLayout, binding.hireTabViewPager) { tab, position ->
            val titleText = when(position) {
                0 -> getString(StringRes.tab_hire_title)
                1 -> getString(StringRes.tab_hire_company)
                2 -> getString(StringRes.tab_hire_employee)
                else -> ""
            }
            tab.text = titleText
        }.attach()

        // With three tabs, a limit of 2 on each side keeps every page created while switching
        // tabs.
        binding.hireTabViewPager.offscreenPageLimit = 2
        binding.hireTabViewPager.registerOnPageChangeCallback(HirePageChangeCallback(this))

        // The top item is shown without its usual top margin on this screen
        binding.hireTopItem.itemHireNameLayout.run {
            // The cast assumes the parent uses MarginLayoutParams. Assigning the params back calls
            // requestLayout so the zero margin takes effect.
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            this.layoutParams = layoutParams
        }
    }

    override fun pressBackButton() {
        val intent = Intent()
        intent.putExtra("id", hireId)
        // The result carries the same id that was read in onCreate.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Hides the save button again on every resume, not only when the activity is created.
        setVisibleSaveButton(false)
    }

    fun onClickApply(link: String) {
        AnalyticsLogger.logEvent("hire_detail_click_apply")

        // The apply is reported only after the hire has loaded. The request is enqueued
        // asynchronously, so the link opens without waiting for it.
        viewModel.hire.value?.let { hire ->
            RetrofitManager.retrofitService.applyHire(hire.id).enqueue(ApplyHireCallback())
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * The parameter shadows the field, so the id given by the caller is used.
     */
    fun onClickBookmark(hireId: Int) {
        if (RetrofitManager.isLogin()) {
            // The flag between id and callback keeps its default value here
            viewModel.setHireBookmark(hireId,
                callback = HireBookmarkCallback(this))
        } else {
            // The sign-up screen is started by its class name string.
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        }
    }
}
