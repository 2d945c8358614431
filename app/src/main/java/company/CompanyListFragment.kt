/*
 * Shows the workplace picker: rows read from the device's Realm store, then the backend's list
 * fetched page by page through Retrofit, or only the backend's matches while search text is set.
 * search resets the shared state (keyword, searchGeneration, remoteItems, nextPage), then calls
 * show and loadPage. loadPage's callback appends one page to remoteItems and calls show again,
 * which rebuilds the whole row list for the adapter each time. Row clicks, deletes and the
 * load-more row come back from the adapter through OnCompanyActionListener, and navigation goes
 * out to the hosting activity through CompanyListListener.
 */
package company

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.CompanyActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.adapter.CompanyRecyclerViewAdapter
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.CompanyList
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.data.realm.WorkSchedule
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.model.CompanyListModel
import handler.FailHandler
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * CompanyActivity's list page: the workplaces stored on this device (type 1 under a type 0 title)
 * and the backend's list of workplaces (company/, type 4 under a type 2 title, paged with a
 * "load more" row of id -500), or the backend's search results for the search text. A failed call
 * is told to the activity (FailHandler, API_CALL_COMPANY / API_SEARCH_COMPANY), which shows the
 * error layout.
 */
class CompanyListFragment : Fragment(), CompanyRecyclerViewAdapter.OnCompanyActionListener {

    private val adapter = CompanyRecyclerViewAdapter()
    private lateinit var searchEditText: EditText
    private lateinit var errorLayout: View
    /**
     * Only the backend's rows, in page order, plus at most one trailing load-more row. show places
     * them after the stored rows on every rebuild, and only a new search empties them.
     */
    private val remoteItems = ArrayList<CompanyListModel.CompanyListItem>()
    /**
     * Page to ask for next; null once a response had no next link, after which loadPage does
     * nothing.
     */
    private var nextPage: Int? = 1
    private var keyword = ""
    /**
     * Bumped by every search, so a response to an older request can tell it is stale and drop
     * itself.
     */
    private var searchGeneration = 0

    /**
     * Read anew on each use. It is null when the activity is gone or does not implement
     * CompanyListListener, and then the clicks below do nothing.
     */
    private val listener get() = activity as? CompanyListListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_company_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchEditText = view.findViewById(R.id.companyList_search_editText)
        errorLayout = view.findViewById(R.id.companyList_error_layout)
        view.findViewById<RecyclerView>(R.id.companyList_recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CompanyListFragment.adapter
        }
        adapter.listener = this
        // The text is trimmed, so text made only of spaces searches as empty and brings back the
        // full list with the stored workplaces.
        view.findViewById<View>(R.id.companyList_search_button).setOnClickListener { search(searchEditText.text.toString().trim()) }
        view.findViewById<View>(R.id.companyList_new_button).setOnClickListener {
            // Blank search text becomes null, so the new workplace gets no preset name.
            listener?.onClickNewCompany(searchEditText.text.toString().trim().ifEmpty { null })
        }
        view.findViewById<View>(R.id.companyList_request_button).setOnClickListener { listener?.onClickRequestCompany() }
        view.findViewById<View>(R.id.companyList_errorRequest_button).setOnClickListener { listener?.onClickEmptyRequestCompany() }
        // The first load is the full list, as if an empty search had been run.
        search("")
    }

    /** An empty keyword lists the backend's workplaces, page by page. */
    private fun search(text: String) {
        keyword = text
        // The order matters: keyword and generation change before loadPage reads them, and
        // remoteItems is emptied before show. The screen at once shows only the stored rows (or
        // nothing while searching) until the first page arrives.
        searchGeneration++
        adapter.searchKeyword = text
        remoteItems.clear()
        nextPage = 1
        errorLayout.visibility = View.GONE
        show()
        loadPage()
    }

    private fun loadPage() {
        // A null nextPage means the last page already came, so a load-more request asks for
        // nothing.
        val page = nextPage ?: return
        val service = RetrofitManager.retrofitService
        val apiId = if (keyword.isEmpty()) CompanyActivity.API_CALL_COMPANY else CompanyActivity.API_SEARCH_COMPANY
        val call = if (keyword.isEmpty()) service.getCompanyList(page) else service.searchCompanyList(keyword, page)
        // The keyword and generation at the time of the call, compared in the callback.
        val asked = keyword
        val generation = searchGeneration
        call.enqueue(object : Callback<CompanyList> {
            override fun onResponse(call: Call<CompanyList>, response: Response<CompanyList>) {
                val body = response.body()
                // Drops the response if the fragment is no longer attached (getString and the
                // views would fail) or a newer search has started. For example, a reply for
                // generation 3 that arrives after the user searched again (generation 4) is
                // ignored.
                if (!isAdded || asked != keyword || generation != searchGeneration) return
                // Retrofit gives no body for a non-2xx reply, so the HTTP code, e.g. 500, goes to
                // the activity's FailHandler and the list stays as it was.
                if (body == null) {
                    (activity as? FailHandler)?.setOnFail(apiId, response.code(), null)
                    return
                }
                // The old load-more row is removed before the new page is appended, so the row
                // always sits last and never appears twice.
                remoteItems.removeAll { it.id == LOAD_MORE_ID }
                body.results.forEach { remoteItems.add(CompanyListModel.CompanyListItem(4, it.id, it.name)) }
                // Example: page 1 with 20 results and a next link leaves 20 rows plus the
                // load-more row, with nextPage 2. Page 2 without a next link appends its rows,
                // sets nextPage to null and adds no row.
                nextPage = if (body.next != null) page + 1 else null
                if (nextPage != null) remoteItems.add(CompanyListModel.CompanyListItem(4, LOAD_MORE_ID, ""))
                show()
            }

            override fun onFailure(call: Call<CompanyList>, t: Throwable) {
                // With no HTTP reply there is no status, so the code passed is -1 and the
                // throwable carries the cause.
                if (isAdded) (activity as? FailHandler)?.setOnFail(apiId, -1, t)
            }
        })
    }

    /** The stored workplaces (unless searching), then the backend's. */
    private fun show() {
        // Rebuilt from scratch on each call and handed whole to the adapter.
        val items = ArrayList<CompanyListModel.CompanyListItem>()
        if (keyword.isEmpty()) {
            // The Realm instance is closed when use returns, so id and name are copied into plain
            // items inside the block; managed Realm objects cannot be read after their Realm
            // closes.
            val stored = Realm.getDefaultInstance().use { realm ->
                realm.companyDao().query().findAll().map { CompanyListModel.CompanyListItem(1, it.id, it.name) }
            }
            // A section title (id 0) is added only when its section has rows. For example, two
            // stored workplaces and no backend rows give [title, stored, stored].
            if (stored.isNotEmpty()) {
                items.add(CompanyListModel.CompanyListItem(0, 0, getString(R.string.company_list_my_title)))
                items.addAll(stored)
            }
        }
        if (remoteItems.isNotEmpty()) {
            items.add(CompanyListModel.CompanyListItem(2, 0, getString(R.string.company_list_server_title)))
            items.addAll(remoteItems)
        }
        adapter.updateData(items)
    }

    fun showErrorLayout() {
        // Shown from outside this class; the next search hides it again.
        errorLayout.visibility = View.VISIBLE
    }

    override fun onCompanyListClick(id: Int) {
        listener?.onClickCompany(id)
    }

    override fun onCompanyLocalClick(id: Int) {
        listener?.onClickLocalCompany(id)
    }

    /** Deletes a stored workplace (not the current one: its row shows no delete button) with its groups, work types and schedules. */
    override fun onCompanyDelete(id: Int) {
        // In one transaction, schedules with this company_id go first, then the company's patterns
        // and work_types lists, then the company itself. The lists must go before deleteFromRealm,
        // because the company's fields cannot be reached once it is deleted. An id with no company
        // still removes its schedules.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.where(WorkSchedule::class.java).equalTo("company_id", id).findAll().deleteAllFromRealm()
                realm.where(Company::class.java).equalTo("id", id).findFirst()?.let { company ->
                    company.patterns.deleteAllFromRealm()
                    company.work_types.deleteAllFromRealm()
                    company.deleteFromRealm()
                }
            }
        }
        // Rebuilds the list so the deleted row disappears; backend rows stay as they were.
        show()
    }

    override fun onClickMyCompany() {
        // Does nothing when no current workplace is set.
        CompanyManager.company?.let { listener?.onClickLocalCompany(it.id) }
    }

    override fun onLoadMoreLollipop() {
        // Asks for nextPage under the current keyword and appends it when it arrives.
        loadPage()
    }

    companion object {
        /** The "load more" row's id, as CompanyRecyclerViewAdapter reads it. */
        const val LOAD_MORE_ID = -500

        @JvmStatic
        fun newInstance(isFirstOpen: Boolean) = CompanyListFragment().apply {
            // The flag travels in the arguments Bundle, which Android keeps when it recreates the
            // fragment.
            arguments = Bundle().apply { putBoolean("isFirstOpen", isFirstOpen) }
        }
    }
}
