/*
 * Declares the account calls of the subscription backend: sign-in, sign-up, code sending, password
 * reset, profile, phone activation and account removal. Every call answers with ApiResult. Calls
 * made after sign-in identify the user by the token from LoginData.
 */
package com.calnobex.ppt.subscription.api

import com.calnobex.ppt.subscription.eneity.ApiResult
import com.calnobex.ppt.subscription.eneity.LoginData
import com.calnobex.ppt.subscription.eneity.UserInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @FormUrlEncoded
    @POST("user/signin")
    suspend fun signIn(@Field("phone") phone: String, @Field("password") password: String): ApiResult<LoginData>

    @FormUrlEncoded
    @POST("user/signup")
    suspend fun signUp(@Field("phone") phone: String, @Field("username") username: String, @Field("nick_name") nickName: String,
                       @Field("password") password: String, @Field("password_confirm") passwordConfirm: String): ApiResult<LoginData>

    @FormUrlEncoded
    @POST("user/send_code")
    suspend fun sendCode(@Field("phone") phone: String): ApiResult<Any>

    /**
     * code is an Int here but a String in activePhone.
     */
    @FormUrlEncoded
    @POST("user/reset_password")
    suspend fun resetPassword(@Field("phone") phone: String, @Field("password") password: String, @Field("code") code: Int): ApiResult<Any>

    /**
     * Unlike the form calls, this one sends the token as a query parameter.
     */
    @GET("user/info")
    suspend fun getUserInfo(@Query("token") token: String): ApiResult<UserInfo>

    @FormUrlEncoded
    @POST("user/active_phone")
    suspend fun activePhone(@Field("token") token: String, @Field("phone") phone: String, @Field("code") code: String): ApiResult<UserInfo>

    @FormUrlEncoded
    @POST("user/remove")
    suspend fun removeAccount(@Field("token") token: String): ApiResult<Any>
}
