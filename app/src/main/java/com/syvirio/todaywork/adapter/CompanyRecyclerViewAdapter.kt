/*
 * Renders a mixed company list in a RecyclerView where each item's integer type picks both the row
 * layout and how it is bound: title rows, company rows with a selected or deletable state,
 * expandable category rows that host a nested list, and search rows with keyword highlighting or a
 * load-more entry. The view type is the layout resource id itself, so onCreateViewHolder inflates
 * it directly, and rows of types 1 and 4 share holders because both map to item_company. Data
 * enters only through updateData, which swaps the list and redraws everything. Category
 * open/closed state lives on the list items and is flipped in place on click, followed by a full
 * refresh.
 */
package com.syvirio.todaywork.adapter

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.Category
import com.syvirio.todaywork.data.network.model.CompanyMini
import ib.ColorResolverHolder as ColorUtil
import util.DimenUtil as DensityUtils
import com.syvirio.todaywork.listener.CompanyClickListener
import com.syvirio.todaywork.listener.CompanyDeleteClickListener
import com.syvirio.todaywork.listener.CompanyItemClickListener
import com.syvirio.todaywork.listener.LoadMoreClickListener
import com.syvirio.todaywork.listener.SelectedCompanyClickListener
import com.syvirio.todaywork.model.CompanyListModel

class CompanyRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by updateData; category clicks also mutate the isClose flag of its items in place.
     */
    private var companyList = emptyList<CompanyListModel.CompanyListItem>()

    /**
     * Read only when a type 1 row for a non-selected company is bound, so a change shows on rows
     * bound after it, such as after updateData.
     */
    var isShowDelete = false
    /**
     * Used only by type 4 rows to find and highlight the first case-insensitive match in the
     * company name.
     */
    var searchKeyword: String = ""

    /**
     * Invoked here only by entries of the nested category lists.
     */
    var listener: OnCompanyActionListener? = null

    override fun getItemCount(): Int = companyList.size

    /**
     * Types 0 and 2 share the title layout, while 1, 4 and any unknown type fall back to
     * item_company; for example, type 3 yields item_company_category, which onCreateViewHolder
     * turns into a CompanyCategoryViewHolder.
     */
    override fun getItemViewType(position: Int) =
        when(companyList[position].type) {
            0,2 -> R.layout.item_company_title
            1 -> R.layout.item_company
            3 -> R.layout.item_company_category
            4 -> R.layout.item_company
            else -> R.layout.item_company
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        // Every layout other than the category one gets a CompanyViewHolder, so the casts in
        // onBindViewHolder hold as long as getItemViewType and this check agree.
        return if (viewType == R.layout.item_company_category) {
            CompanyCategoryViewHolder(view)
        } else {
            CompanyViewHolder(view, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = companyList[position]

        when(item.type) {
            0,2 -> {
                val viewHolder = holder as CompanyViewHolder

                viewHolder.companyTitleTextView?.run {
                    text = item.companyName
                    setTextColor(ContextCompat.getColor(context, R.color.colorMainBlue))
                }
            }
            1 -> {
                val viewHolder = holder as CompanyViewHolder
                // The last row before a title has no next item
                val isNextCompanyTitle = try {
                    // A following type 2 title switches this row's divider to the full-width
                    // separator below; for the final row, position + 1 equals the list size, so
                    // the lookup throws and the row counts as not followed by a title.
                    companyList[position + 1].type == 2
                } catch (e: IndexOutOfBoundsException) {
                    false
                }

                viewHolder.nameTextView?.run {
                    context?.also { context ->
                        CompanyManager.company.also { company->
                            if(company?.id == item.id){
                                // The current company from CompanyManager is matched by id, and
                                // only the appended suffix is colored: with a 5-character name and
                                // a 6-character suffix, the span covers 5 to 11.
                                val selectedText = item.companyName + context.getString(R.string.company_search_selected_company_text)
                                val spannable = SpannableString(selectedText)
                                spannable.setSpan(
                                    ForegroundColorSpan(ColorUtil.getColor(context.resources, R.color.colorMainBlue)),
                                    item.companyName.length,
                                    selectedText.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                text = spannable
                                // The selected company never shows a delete button, whatever
                                // isShowDelete says, and its click goes to
                                // SelectedCompanyClickListener instead.
                                viewHolder.deleteButton?.visibility = View.GONE
                                viewHolder.rootLayout?.setOnClickListener(
                                    SelectedCompanyClickListener(context, this@CompanyRecyclerViewAdapter, item, viewHolder)
                                )
                            }else{
                                // Visibility is set on every bind because holders are recycled,
                                // and a holder last used for the selected company would otherwise
                                // keep its button hidden.
                                viewHolder.deleteButton?.visibility =
                                    if(isShowDelete) View.VISIBLE else View.GONE
                                text = item.companyName
                                viewHolder.rootLayout?.setOnClickListener(
                                    CompanyClickListener(context, this@CompanyRecyclerViewAdapter, item, viewHolder)
                                )
                                viewHolder.deleteButton?.setOnClickListener(
                                    CompanyDeleteClickListener(context, this@CompanyRecyclerViewAdapter, item, viewHolder)
                                )
                            }
                        }
                    }
                }

                // Both branches write all three values because a recycled holder keeps whatever
                // divider size it had before: a row before a title gets no side margins and the
                // larger height, other rows an inset 25 per side and height 1, all passed through
                // DensityUtils.
                viewHolder.dividerView?.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        try {
                            if (isNextCompanyTitle) {
                                leftMargin = 0
                                rightMargin = 0
                                height = DensityUtils.getToPxI(13.3f)
                            } else {
                                leftMargin = DensityUtils.getToPx(25)
                                rightMargin = DensityUtils.getToPx(25)
                                height = DensityUtils.getToPx(1)
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            leftMargin = DensityUtils.getToPx(25)
                            rightMargin = DensityUtils.getToPx(25)
                            height = DensityUtils.getToPx(1)
                        }
                    }.also { layoutParams = it }
                }
            }
            3 -> {
                val categoryViewHolder = holder as CompanyCategoryViewHolder

                // When category is null nothing is bound, so the recycled row keeps its previous
                // content.
                item.category?.also {
                    categoryViewHolder.bind(it, item.isClose, position)
                }
            }
            4 -> {
                val viewHolder = holder as CompanyViewHolder

                viewHolder.deleteButton?.visibility = View.GONE

                // id -500 marks the "load more" row
                if(item.id != -500){

                    val searchStr = searchKeyword ?: ""

                    // Matching ignores case and both spans start at the first match: for the name
                    // "Seoul Tech" and keyword "tech", indexOf returns 6 and bold plus color cover
                    // 6 to 10.
                    if(item.companyName.contains(searchStr, true)){
                        val spannable = SpannableString(item.companyName)
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            item.companyName.indexOf(searchStr, 0, true),
                            item.companyName.indexOf(searchStr, 0, true) + searchStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The color span is added only when the name view and its resources are
                        // present; the bold span applies either way.
                        viewHolder.nameTextView?.resources?.also {
                            spannable.setSpan(ForegroundColorSpan(
                                ColorUtil.getColor(it, R.color.main_textColor)),
                                item.companyName.indexOf(searchStr, 0, true),
                                item.companyName.indexOf(searchStr, 0, true) + searchStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        viewHolder.nameTextView?.text = spannable
                    }else{
                        viewHolder.nameTextView?.text = item.companyName
                    }

                    viewHolder.rootLayout?.setOnClickListener(CompanyItemClickListener(this, item))
                }else{
                    // The load-more row shows a fixed label and hands the adapter to
                    // LoadMoreClickListener.
                    viewHolder.nameTextView?.text = "↓ 더 불러오기"
                    viewHolder.rootLayout?.setOnClickListener(LoadMoreClickListener(this))
                }

                // Reset for every type 4 row because these holders are shared with type 1 rows,
                // which may have left a full-width title divider on them.
                viewHolder.dividerView?.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = DensityUtils.getToPx(25)
                        rightMargin = DensityUtils.getToPx(25)
                        height = DensityUtils.getToPx(1)
                    }.also { layoutParams = it }
                }
            }
        }
    }

    /**
     * No diffing is done; every visible row is rebound, and category rows read their open state
     * from the items of the new list.
     */
    fun updateData(list: List<CompanyListModel.CompanyListItem>) {
        this.companyList = list
        notifyDataSetChanged()
    }

    /**
     * The title text view is looked up only for the title layout; the other views are looked up in
     * every layout and are reached through safe calls when bound.
     */
    inner class CompanyViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.run { findViewById<ConstraintLayout>(R.id.itemCompany_root_layout) }
        val nameTextView = view.run { findViewById<TextView>(R.id.itemCompany_name_textView) }
        val deleteButton = view.run { findViewById<ImageView>(R.id.itemCompany_delete_button) }
        val dividerView = view.run { findViewById<View>(R.id.itemCompany_divider_view) }
        var companyTitleTextView: TextView? = if (viewType == R.layout.item_company_title) {
            view.run { findViewById<TextView>(R.id.itemCompanyTitle_title_textView) }
        } else null
    }

    inner class CompanyCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout =  view.findViewById(R.id.itemCompany_root_layout)
        val nameTextView: TextView = view.findViewById(R.id.itemCompany_name_textView)
        val dividerView: View = view.findViewById(R.id.itemCompany_divider_view)
        val subTextView: TextView = view.findViewById(R.id.itemCompany_sub_textView)
        val recyclerView: RecyclerView = view.findViewById(R.id.itemCompany_category_recyclerView)
        val arrowButton: ImageView = view.findViewById(R.id.itemCompany_arrow_button)

        private val miniAdapter = CompanyMiniAdapter()

        /**
         * Each bind reattaches the nested adapter and a new layout manager that refuses vertical
         * scrolling, so the inner list does not scroll itself and scrolling is left to the outer
         * list.
         */
        fun bind(category: Category, isClose: Boolean, position: Int) {
            nameTextView.text = category.name
            subTextView.text = category.note
            recyclerView.adapter = miniAdapter
            recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
                override fun canScrollVertically() = false
            }

            miniAdapter.updateData(category.companies)

            recyclerView.visibility = if (isClose) View.GONE else View.VISIBLE

            // The position captured at bind time selects the item whose isClose is flipped, and
            // the full refresh rebinds this row: going from open to closed hides the nested list,
            // thins the divider and turns the arrow to 90 degrees.
            rootLayout.setOnClickListener {
                companyList[position].also {
                    it.isClose = !it.isClose

                    notifyDataSetChanged()
                }
            }

            dividerView.run {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The height uses system display density times 1 when closed or 3 when open,
                    // so a density of 2.0 gives 2 px closed and 6 px open.
                    height = (Resources.getSystem().displayMetrics.density * if (companyList[position].isClose) 1 else 3).toInt()
                }.also { layoutParams = it }
            }

            arrowButton.run {
                rotation = if (companyList[position].isClose) 90F else 270F
            }
        }

        /**
         * Declared inside the holder, so its companyList shadows the outer adapter's list, while
         * listener still resolves to the outer adapter's field.
         */
        inner class CompanyMiniAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            private var companyList = emptyList<CompanyMini>()

            override fun getItemCount(): Int = companyList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_company, parent, false)

                return CompanyMiniViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val viewHolder = holder as CompanyMiniViewHolder
                val company = companyList[position]

                viewHolder.bind(company, position)
            }

            fun updateData(list: List<CompanyMini>) {
                this.companyList = list
                notifyDataSetChanged()
            }

            inner class CompanyMiniViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                val rootLayout = view.run { findViewById<ConstraintLayout>(R.id.itemCompany_root_layout) }
                val nameTextView = view.run { findViewById<TextView>(R.id.itemCompany_name_textView) }
                val deleteButton = view.run { findViewById<ImageView>(R.id.itemCompany_delete_button) }
                val dividerView = view.run { findViewById<View>(R.id.itemCompany_divider_view) }

                /**
                 * Names are indented by marginPx on both sides and the divider starts at marginPx
                 * and ends at half of it; with 3 companies, only position 2 gets the bottom margin
                 * of 10 and a hidden divider.
                 */
                fun bind(company: CompanyMini, position: Int) {
                    nameTextView?.text = company.name
                    deleteButton?.visibility = View.GONE

                    rootLayout?.setOnClickListener {
                        // Only the company id reaches the listener; nothing in this adapter
                        // changes on this click.
                        listener?.onCompanyListClick(company.id)
                    }
                    val marginPx = DensityUtils.getToPx(50)

                    nameTextView?.setPadding(marginPx, 0, marginPx, 0)

                    dividerView?.layoutParams?.also { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.also {
                            it.marginStart = marginPx
                            it.marginEnd = marginPx / 2

                            dividerView.layoutParams = it
                        }
                    }

                    nameTextView?.layoutParams?.also {
                        (it as? ConstraintLayout.LayoutParams)?.also { lp ->
                            lp.bottomMargin = if (position == companyList.size - 1) DensityUtils.getToPx(10) else 0

                            nameTextView.layoutParams = lp
                        }
                    }

                    dividerView?.visibility = if (position != companyList.size - 1) View.VISIBLE else View.GONE
                }

            }
        }
    }

    /**
     * Callbacks for the host screen; within this file only onCompanyListClick is called, from the
     * nested category entries.
     */
    interface OnCompanyActionListener {
        fun onCompanyListClick(id: Int)

        fun onCompanyLocalClick(id: Int)
        fun onCompanyDelete(id: Int)
        fun onClickMyCompany()

        fun onLoadMoreLollipop()
    }
}
