/*
 * Wraps one response page: a count, optional next and previous strings, and company results.
 */
package com.syvirio.todaywork.data.network.model

data class CompanyList(
    var count: Int,
    var next: String?,
    var previous: String?,
    var results: ArrayList<CompanyListResult>
)
