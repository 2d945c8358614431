/*
 * Shows one row per company, each with its name, a nested list of its patterns and a more button.
 * Rows come from updateData, which swaps the whole list and redraws every row. Clicks inside a row
 * go to the shared listener with the company id attached. The listener is read at click time, so
 * it can be set after rows are bound.
 */
package com.syvirio.todaywork.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.Company

import app.ui.pattern.adapter.OtherCompanyListener
import app.ui.pattern.adapter.PatternGroupAdapter

import io.realm.RealmResults

class CoWorkOtherCompanyAdapter : RecyclerView.Adapter<CoWorkOtherCompanyAdapter.CompanyViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until updateData is called.
     */
    private var companies: List<Company> = listOf()

    inner class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView = view.findViewById<TextView>(R.id.itemCoworkOtherCompany_title_textView)
        val groupRecyclerView = view.findViewById<RecyclerView>(R.id.itemCoworkOtherCompany_group_recyclerView)
        val moreButton = view.findViewById<ImageButton>(R.id.itemCoworkOtherCompany_more_imageButton)

        // Builds a new PatternGroupAdapter on every bind, so a recycled holder never keeps the
        // previous company's patterns or click targets.
        fun bind(company: Company) {
            val context = titleTextView.context
            titleTextView.text = company.name
            groupRecyclerView.run {
                adapter = PatternGroupAdapter(company.patterns).apply {
                    listener = object : PatternGroupAdapter.Listener {
                        override fun onGroupClick(position: Int) {
                        }

                        // The position is the pattern's index within this company, not the outer
                        // row index. For example, the second pattern of company 7 calls
                        // onClickName(7, 1).
                        override fun onEditClick(position: Int) {
                            this@CoWorkOtherCompanyAdapter.listener?.onClickName(company.id, position)
                        }
                    }
                }
                // The nested list does not scroll on its own; the outer list does.
                layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            }

            moreButton.setOnClickListener { v ->
                listener?.onClickMore(v, company.id)
            }
        }
    }

    var listener: OtherCompanyListener? = null

    override fun getItemCount(): Int {
        return companies.size
    }

    /**
     * Keeps a reference to the results and does not copy them. notifyDataSetChanged rebinds all
     * rows because no per-item difference is computed.
     */
    fun updateData(companyResults: RealmResults<Company>) {
        companies = companyResults
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val company = companies[position]
        holder.bind(company)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cowork_other_company, parent, false)
        return CompanyViewHolder(view)
    }
}
