/*
 * Signs the user in through UserApi on a coroutine and reports only through LiveData: loading on
 * and off, an error message, or Unit once token and user_info are stored with Paper.
 */
package com.calnobex.ppt.subscription.ui.login

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.launch

class LoginViewModel(private val userApi: UserApi):BaseViewModel() {

    val loginLiveData:MutableLiveData<Unit> by lazy { MutableLiveData() }

    fun login(phone:String,psw:String) = launch(handler){
        loadingLiveData.postValue(true)
        val result = userApi.signIn(phone,psw)
        // Any code other than 200 only shows msg; only 200 stores the session.
        if(result.code != 200){
            messageLiveData.postValue(result.msg)
        }else{
            Log.v("userInfo-login","code=${result.code}")
            Paper.book().write("token",result.data.token)
            Paper.book().write("user_info",result.data.userInfo)
            loginLiveData.postValue(Unit)
        }
        loadingLiveData.postValue(false)
    }

    /**
     * Loading is cleared here too, because login posts false only after signIn returns.
     */
    override fun onJobError(msg: String) {
        loadingLiveData.postValue(false)
        messageLiveData.postValue(msg)
    }
}
