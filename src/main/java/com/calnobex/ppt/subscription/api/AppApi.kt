/*
 * Retrofit endpoint for the app settings, whose payload MainViewModel stores.
 */
package com.calnobex.ppt.subscription.api

import com.calnobex.ppt.subscription.eneity.ApiResult
import com.calnobex.ppt.subscription.eneity.AppInfo
import retrofit2.http.GET

interface AppApi {
    @GET("app/info")
    suspend fun getAppInfo(): ApiResult<AppInfo>
}
