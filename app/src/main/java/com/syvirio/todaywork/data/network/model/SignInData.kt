/*
 * Holds sign-in credentials; platform and versionCode default to zero when omitted.
 */
package com.syvirio.todaywork.data.network.model

data class SignInData (
    var username : String,
    var password : String,
    var platform: Int = 0,
    var versionCode: Int = 0,
    var accessToken: String = ""
)
