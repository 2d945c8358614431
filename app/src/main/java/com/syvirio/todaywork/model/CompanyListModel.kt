package com.syvirio.todaywork.model

import com.syvirio.todaywork.data.network.model.Category

/** The rows of CompanyRecyclerViewAdapter. */
object CompanyListModel {
    /**
     * type: 0 and 2 a title (companyName is its text), 1 a stored workplace, 3 a category of
     * workplaces (category, open unless isClose), 4 a workplace of the backend's list or search
     * (id -500: the "load more" row).
     */
    data class CompanyListItem(
        val type: Int,
        val id: Int,
        val companyName: String,
        val category: Category? = null,
        var isClose: Boolean = false
    )
}
