/*
 * Holds a company's basic fields without patterns or work types.
 */
package com.syvirio.todaywork.data.network.model

data class CompanyMini(
    val id: Int,
    val name: String,
    val version: Int,
    var note: String,
    var sort: Int,
    var created_at: String
)
