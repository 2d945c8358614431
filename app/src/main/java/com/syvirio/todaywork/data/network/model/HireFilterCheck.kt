/*
 * Pairs an id and name with a type field that can be reassigned after construction.
 */
package com.syvirio.todaywork.data.network.model

data class HireFilterCheck (val id: Int,
                            val name: String,
                            var type: String = "")
