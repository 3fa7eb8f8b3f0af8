/*
 * Holds two Retrofit clients, each built on first use and then shared, with Gson parsing the
 * replies.
 */
package com.calnobex.ppt.subscription.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    val appRetrofit: Retrofit by lazy { create("http://app.example/api/") }

    val subRetrofit: Retrofit by lazy { create("http://sub.example/api/") }

    /**
     * Retrofit requires the base url to end in a slash, so that relative endpoint paths resolve
     * under /api/.
     */
    private fun create(baseUrl: String) =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
}
