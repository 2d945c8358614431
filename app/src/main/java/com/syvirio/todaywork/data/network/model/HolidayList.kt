/*
 * Wraps a mutable results list of CompanyListResult items.
 */
package com.syvirio.todaywork.data.network.model

data class HolidayList (var results: ArrayList<CompanyListResult>)
