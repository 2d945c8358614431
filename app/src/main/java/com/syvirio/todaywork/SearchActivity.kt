/*
 * Shows a search screen whose label list is rebuilt from the Realm labels flagged isSearch, and
 * hands the user's choice back to the calling activity through setResult. onCreate wires up the
 * view model, the two adapters and the text listeners. search() reloads the label list on every
 * onResume and whenever viewModel.label changes. Tapping company, overtime or salary finishes with
 * RESULT_OK and a "type" extra, a memo opens MemoActivity through memoLauncher, and back returns
 * the ids received in "id_list". The Realm instance lives as long as the activity and is closed in
 * onDestroy.
 */
package com.syvirio.todaywork

import adapter.SearchLabelAdapter
import adapter.SearchResultAdapter
import adapter.SearchResultListener
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.messaging.q0_2
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.dialog.LabelDialogFragment
import org.jetbrains.anko.doAsync
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import com.syvirio.todaywork.databinding.ActivitySearchBinding
import java.util.ArrayList
import java.util.Date
import wa.BindingTitleActivity as BaseTitleActivity
import ui.SearchEditorActionListener
import ui.SearchTextWatcher
import ib.ColorResolverHolder
import viewmodel.SearchViewModel
import viewmodel.SearchViewModelFactory

class SearchActivity : BaseTitleActivity<ActivitySearchBinding>(), SearchResultListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewModel: SearchViewModel
    /**
     * The Realm instance is opened when the activity is constructed and queried by search() on the
     * calling thread; it is only usable until onDestroy closes it.
     */
    private val realm = TraceableRealm.getInstance("SearchActivity")
    private val searchResultAdapter = SearchResultAdapter().also { it.setListener(this) }
    private val searchLabelAdapter = SearchLabelAdapter()
    private val textWatcher = SearchTextWatcher(this)
    /**
     * Holds the ids passed in through the "id_list" extra; pressBackButton hands them back
     * unchanged as the result.
     */
    private val selectedIds = ArrayList<Long>()

    // Handles the result returned from MemoActivity
    private val memoLauncher = registerForActivityResult(StartForResultContract(), q0_2(this, 11))

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, R.color.main_background)
    }

    override fun getTitleLayoutResource(): Int {
        return R.layout.activity_search
    }

    override fun getTitleText(): String {
        return getString(R.string.search_title)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    /**
     * The caller tells the three finishing choices apart only by the "type" extra, which is
     * "company", "overtime" or "salary"; salary also carries the date, which may be null.
     */
    override fun onClickCompany() {
        val intent = Intent()
        intent.putExtra("type", "company")
        setResult(RESULT_OK, intent)
        finish()
    }

    fun onClickLabel() {
        LabelDialogFragment.newInstance().show(supportFragmentManager, null)
    }

    /**
     * Unlike the other choices, this keeps the search screen open and starts MemoActivity with the
     * memo id and date; its result arrives through memoLauncher.
     */
    override fun onClickMemo(id: Long, date: Date?) {
        val intent = Intent(this, MemoActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("date", date)
        memoLauncher.launch(intent)
    }

    override fun onClickOverTime() {
        val intent = Intent()
        intent.putExtra("type", "overtime")
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClickSalary(date: Date?) {
        val intent = Intent()
        intent.putExtra("type", "salary")
        intent.putExtra("date", date)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = SearchViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory).get(SearchViewModel::class.java)
        mDataBinding.setActivity(this)
        mDataBinding.vm = viewModel

        setSaveButtonText(getString(R.string.search_company_button))

        // Keeps the keyboard hidden on start even though the edit text requests focus below.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val editText = mDataBinding.searchEditText
        editText.addTextChangedListener(textWatcher)
        editText.setOnEditorActionListener(SearchEditorActionListener())
        editText.requestFocus()

        val searchResultRecyclerView = mDataBinding.searchResultRecyclerView
        searchResultRecyclerView.adapter = searchResultAdapter
        searchResultRecyclerView.layoutManager = LinearLayoutManager(this)

        val searchLabelRecyclerView = mDataBinding.searchLabelRecyclerView
        searchLabelRecyclerView.adapter = searchLabelAdapter
        val flexboxLayoutManager = FlexboxLayoutManager(searchLabelRecyclerView.context)
        // FLEX_END packs the label chips against the end of each row.
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_END
        searchLabelRecyclerView.layoutManager = flexboxLayoutManager

        // Any change to the view model's label re-runs search, so the label list is rebuilt from
        // Realm.
        viewModel.label.observe(this) { search() }

        // The extra is copied into selectedIds off the main thread; if it is missing, the list
        // stays empty and back returns an empty list.
        doAsync {
            intent.getLongArrayExtra("id_list")?.let { selectedIds.addAll(it.toList()) }
        }
    }

    override fun onDestroy() {
        // The watcher is detached before the base teardown, and Realm is closed only after
        // super.onDestroy returns.
        mDataBinding.searchEditText.removeTextChangedListener(textWatcher)
        super.onDestroy()
        realm.close()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the label list whenever the screen comes back to the foreground, such as after
        // MemoActivity returns.
        search()
    }

    override fun pressBackButton() {
        val intent = Intent()
        intent.putExtra("id_list", selectedIds)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun pressSaveButton() {

    }

    // Loads the labels marked for search and refreshes the label list
    fun search() {
        run {
            val query = realm.where(Label::class.java).equalTo("isSearch", true).findAll()
            val list = ArrayList<Label>()
            var flag = false

            // Every row returned already has isSearch true, so flag becomes true as soon as one
            // label is found: 0 matching labels give isAllItemSearch true, while 2 labels give
            // false.
            for (t in query) {
                list.add(t)
                if (t.isSearch == true) {
                    flag = true
                }
            }

            val isAllItemSearch = !flag
            // run executes inline, so the adapter list and the binding flag are updated on the
            // calling thread before the adapter is notified.
            run {
                searchLabelAdapter.list = list
                mDataBinding.isAllItemSearch = isAllItemSearch
                searchLabelAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun saveHistory(string: String) {

    }
}
