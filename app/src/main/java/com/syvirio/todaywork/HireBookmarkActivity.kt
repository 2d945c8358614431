/*
 * Lists the user's bookmarked hires. A HireViewModel loads the list with isBookmark and isGetAll
 * set, and a HireListObserver passes changes on. The adapter reports clicks back through
 * HireListener. Opening an item starts HireActivity through hireLauncher, and any result from it
 * reloads the list so bookmark changes made there show up here.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvirio.todaywork.databinding.ActivityHireBookmarkBinding as HireBookmarkBinding
import com.syvirio.todaywork.data.network.RetrofitManager
import ib.ColorResolverHolder as ColorResolver
import viewmodel.HireViewModel
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import app.HireBookmarkListCallback
import app.HireListHandler
import app.HireListObserver
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import adapter.HireListAdapter
import adapter.HireListener

class HireBookmarkActivity: BaseTitleActivity(), HireListener {

    companion object {
        const val DEFAULT_ID = 0
    }

    lateinit var viewModel: HireViewModel
    /**
     * Created during construction, before onCreate. Row clicks come back to this activity's
     * onClickHire and onClickBookmark.
     */
    val hireListAdapter = HireListAdapter().apply {
        listener = this@HireBookmarkActivity
        isRemoveFirstMargin = false
    }

    override fun isVisibleSaveButton(): Boolean = false
    override fun getTitleText(): String = getString(StringRes.hire_bookmark)
    override fun getTitleBackgroundColor(): Int = ColorResolver.getColor(resources, ColorRes.main_background)
    override fun getTitleLayoutResource(): Int = LayoutRes.activity_hire_bookmark
    override fun pressSaveButton() {}

    // Reloads the bookmark list after returning from a hire detail
    val hireLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        // Runs for any result code. viewModel is already set because a launch can only happen
        // after onCreate.
        viewModel.getHireList(isGetAll = true, isBookmark = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(HireViewModel::class.java)

        val binding: HireBookmarkBinding = mDataBinding as HireBookmarkBinding
        binding.lifecycleOwner = this@HireBookmarkActivity
        binding.activity = this@HireBookmarkActivity

        binding.hireBookmarkListRecyclerView.run {
            adapter = hireListAdapter
            layoutManager = LinearLayoutManager(this@HireBookmarkActivity)
        }

        viewModel.hireList.observe(this, HireListObserver(HireListHandler(this@HireBookmarkActivity)))

        // Named arguments make the order irrelevant, so this is the same request the launcher
        // repeats.
        viewModel.getHireList(isBookmark = true, isGetAll = true)
    }

    override fun pressBackButton() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClickHire(hireId: Int) {
        // The "id" key matches what HireActivity reads, and it hands the id back when it finishes.
        hireLauncher.launch(
            Intent(this, HireActivity::class.java).putExtra(
                "id",
                hireId
            )
        )
    }

    override fun onClickBookmark(hireId: Int) {
        if (RetrofitManager.isLogin()) {
            // Passes true as the flag between the id and the callback, where HireActivity leaves
            // the default.
            viewModel.setHireBookmark(hireId,
                true, HireBookmarkListCallback(this))
        } else {
            startActivity(Intent().setClassName(this, "com.syvirio.todaywork.SignUpActivity"))
        }
    }

    /**
     * Simply closes this screen and returns to the previous one.
     */
    fun onClickCheckHire() {
        finish()
    }
}
