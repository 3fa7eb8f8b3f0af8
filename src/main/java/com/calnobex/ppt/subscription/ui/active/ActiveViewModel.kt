/*
 * Sends activation codes and activates the phone; results reach ActiveFragment through
 * messageLiveData and activeLiveData.
 */
package com.calnobex.ppt.subscription.ui.active

import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.launch

class ActiveViewModel(private val userApi: UserApi) : BaseViewModel() {

    val activeLiveData by lazy { MutableLiveData<Unit>() }

    fun sendCode(phone: String) = launch(handler) {
        val result = userApi.sendCode(phone)
        messageLiveData.postValue(if (result.code == 200) "验证码发送成功" else result.msg)
    }

    fun active(phone: String, code: String) = launch(handler) {
        // Without a stored token, the empty string is sent.
        val result = userApi.activePhone(Paper.book().read("token", ""), phone, code)
        if (result.code != 200) {
            messageLiveData.postValue(result.msg)
            return@launch
        }
        // The returned profile replaces the stored one, so the stored phone_active flag is current
        // for MainViewModel's next check.
        Paper.book().write("user_info", result.data)
        messageLiveData.postValue("激活成功")
        // Posted after the success message, so the fragment receives both.
        activeLiveData.postValue(Unit)
    }
}
