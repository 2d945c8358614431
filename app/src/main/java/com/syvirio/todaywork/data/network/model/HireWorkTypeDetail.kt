/*
 * Holds one named work-type entry, keyed by both an id and a subId.
 */
package com.syvirio.todaywork.data.network.model

data class HireWorkTypeDetail (val id: Int,
                               val subId: Int,
                               val name: String
)
