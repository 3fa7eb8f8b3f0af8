/*
 * Drives the password-reset flow on coroutines started through BaseViewModel's launch with its
 * handler. sendCode asks the server for a code and then runs a 60-step countdown through
 * sendBtnLiveData. modifyPwd resets the password, signs in with the new one, stores the token and
 * user info with Paper, and then signals resetLiveData. Both report server replies through
 * messageLiveData.
 */
package com.calnobex.ppt.subscription.ui.forget

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.Pair

class ForgetViewModel(private val userApi: UserApi) : BaseViewModel() {

    val sendBtnLiveData by lazy { MutableLiveData<Pair<Boolean, String>>() }

    val resetLiveData by lazy { MutableLiveData<Unit>() }

    fun sendCode(phone: String): Job = launch(handler) {
        val result = userApi.sendCode(phone)
        if (result.code != 200) {
            messageLiveData.postValue(result.msg)
            return@launch
        }
        messageLiveData.postValue("验证码发送成功")
        // i runs from 0 to 59, posting "60s" down to "1s" one second apart, so the label
        // re-enables after about 60 seconds.
        for (i in 0 until 60) {
            sendBtnLiveData.postValue(false to "${60 - i}s")
            delay(1000)
        }
        sendBtnLiveData.postValue(true to "获取验证码")
    }

    /**
     * Sign-in is tried only after the reset returns 200, and any non-200 reply posts the server
     * message and clears loading before returning.
     */
    fun modifyPwd(phone: String, password: String, code: String): Job = launch(handler) {
        loadingLiveData.postValue(true)

        val result = userApi.resetPassword(phone, password, code.toInt())
        Log.v("calnobex-modifyPwd", result.toString())
        if (result.code != 200) {
            messageLiveData.postValue(result.msg)
            loadingLiveData.postValue(false)
            return@launch
        }

        val signInResult = userApi.signIn(phone, password)
        if (signInResult.code != 200) {
            messageLiveData.postValue(signInResult.msg)
            loadingLiveData.postValue(false)
            return@launch
        }
        val token = signInResult.data.token
        val userInfo = signInResult.data.userInfo

        // 保存token和userInfo
        Paper.book().write("token", token)
        Paper.book().write("user_info", userInfo)

        messageLiveData.postValue("密码修改成功")
        // Posted after both Paper writes, so the user-info screen finds the token and user info
        // already stored.
        resetLiveData.postValue(Unit)
        loadingLiveData.postValue(false)
    }

    /**
     * Clearing loading here keeps the dialog from staying open when a coroutine ends with an error
     * rather than a reply.
     */
    override fun onJobError(msg: String) {
        loadingLiveData.postValue(false)
        messageLiveData.postValue(msg)
    }
}
