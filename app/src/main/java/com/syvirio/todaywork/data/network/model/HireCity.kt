/*
 * Pairs a city name with its posting count and province id.
 */
package com.syvirio.todaywork.data.network.model

data class HireCity(
    val id : Int,
    val city : String,
    val num_hires : Int,
    val province : Int
)
