/*
 * Sends the sign-up request on the IO dispatcher under the shared handler. On code 200 it stores
 * the token and user info with Paper and then posts the success message and the register signal.
 * Otherwise it posts the server's message.
 */
package com.calnobex.ppt.subscription.ui.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterViewModel(private val userApi: UserApi) : BaseViewModel(){

    val registerLiveData by lazy {
        MutableLiveData<Unit>()
    }

    fun register(phone: String,pwd: String) =
        viewModelScope.launch(Dispatchers.IO + handler) {
            // The phone number fills the first three arguments and the password fills the last
            // two.
            val response = userApi.signUp(phone,phone,phone,pwd,pwd)
            if (response.code == 200) {
                Paper.book().write("token",response.data.token)
                Paper.book().write("user_info",response.data.userInfo)
                messageLiveData.postValue("注册成功")
                registerLiveData.postValue(Unit)
            } else {
                messageLiveData.postValue(response.msg)
            }
        }

}
