/*
 * Groups a province's id and name with its list of HireCity entries.
 */
package com.syvirio.todaywork.data.network.model

data class HireProvince (val id: Int,
                         val province: String,
                         val location: List<HireCity>)
