/*
 * Category with name, note, sort string and a mutable CompanyMini list.
 */
package com.syvirio.todaywork.data.network.model

data class Category(
    val id: Int,
    var name: String,
    var note: String,
    var sort: String,
    var companies: MutableList<CompanyMini>
)
