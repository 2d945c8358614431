/*
 * Declares a Retrofit POST to oauth2/v4/token that sends grant type, client id, client secret and
 * code as a JSON body and returns an access token; googleRetrofit builds the client for a given
 * base URL.
 */
package com.syvirio.todaywork.data.network.service

import com.google.gson.GsonBuilder

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface GoogleService {

    @POST("oauth2/v4/token")
    fun getAccessToken(@Body body : LoginGoogleRequestModel) : Call<LoginGoogleResponseModel>

    data class LoginGoogleRequestModel(
        private val grant_type : String,
        private val client_id : String,
        private val client_secret : String,
        private val code : String
    )

    data class LoginGoogleResponseModel(
        val access_token : String)

    companion object {

        private val gson = GsonBuilder().setLenient().create()

        // Retrofit tries converters in order: scalars handles plain String types, so the request
        // and response data classes fall through to the lenient Gson converter.
        fun googleRetrofit(baseUrl : String) : GoogleService =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(GoogleService::class.java)
    }
}
