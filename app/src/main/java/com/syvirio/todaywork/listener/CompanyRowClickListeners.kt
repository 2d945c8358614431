/*
 * Small click handlers, each forwarding one row action to the adapter's listener. The listener is
 * read at click time, so one set after binding still receives the tap. With no listener, a tap
 * does nothing.
 */
package com.syvirio.todaywork.listener

import android.content.Context
import android.view.View
import com.syvirio.todaywork.adapter.CompanyRecyclerViewAdapter
import com.syvirio.todaywork.model.CompanyListModel

/** A tap on the row of the current workplace: it is opened as the user's own. */
class SelectedCompanyClickListener(
    private val context: Context,
    private val adapter: CompanyRecyclerViewAdapter,
    private val item: CompanyListModel.CompanyListItem,
    private val holder: CompanyRecyclerViewAdapter.CompanyViewHolder
) : View.OnClickListener {
    /**
     * Sends no id: the current workplace is opened through onClickMyCompany.
     */
    override fun onClick(v: View?) {
        adapter.listener?.onClickMyCompany()
    }
}

/** A tap on a stored workplace's row: it is opened from this device. */
class CompanyClickListener(
    private val context: Context,
    private val adapter: CompanyRecyclerViewAdapter,
    private val item: CompanyListModel.CompanyListItem,
    private val holder: CompanyRecyclerViewAdapter.CompanyViewHolder
) : View.OnClickListener {
    /**
     * Passes the row item's id, so the stored workplace is opened by its id.
     */
    override fun onClick(v: View?) {
        adapter.listener?.onCompanyLocalClick(item.id)
    }
}

/** The delete button of a stored workplace's row. */
class CompanyDeleteClickListener(
    private val context: Context,
    private val adapter: CompanyRecyclerViewAdapter,
    private val item: CompanyListModel.CompanyListItem,
    private val holder: CompanyRecyclerViewAdapter.CompanyViewHolder
) : View.OnClickListener {
    /**
     * Only reports the id; confirmation and removal are left to the listener.
     */
    override fun onClick(v: View?) {
        adapter.listener?.onCompanyDelete(item.id)
    }
}

/** A tap on a workplace of the backend's list. */
class CompanyItemClickListener(
    private val adapter: CompanyRecyclerViewAdapter,
    private val item: CompanyListModel.CompanyListItem
) : View.OnClickListener {
    /**
     * Forwards the id the same way, but to onCompanyListClick for entries from the backend's list.
     */
    override fun onClick(v: View?) {
        adapter.listener?.onCompanyListClick(item.id)
    }
}

/** The "load more" row: the next page of the backend's list. */
class LoadMoreClickListener(private val adapter: CompanyRecyclerViewAdapter) : View.OnClickListener {
    /**
     * Carries no item, because the row stands for the next page rather than a workplace.
     */
    override fun onClick(v: View?) {
        adapter.listener?.onLoadMoreLollipop()
    }
}
