/*
 * Bundles refresh and access tokens with the user and premium flag.
 */
package com.syvirio.todaywork.data.network.model

data class TokenData (
    val refresh:String,
    val access:String,
    val user: User,
    val is_premium:Boolean

        )
