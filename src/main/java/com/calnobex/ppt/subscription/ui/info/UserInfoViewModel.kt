/*
 * Loads the user profile with the stored token and handles sign-out, both as coroutines launched
 * with the base class's handler. Each fetch caches the profile under "user_info" and posts it to
 * userInfoLiveData. Sign-out deletes that cache and the token, then posts a message and a
 * completion signal.
 */
package com.calnobex.ppt.subscription.ui.info

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import com.calnobex.ppt.subscription.eneity.UserInfo
import io.paperdb.Paper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserInfoViewModel(private val userApi: UserApi) : BaseViewModel() {

    val userInfoLiveData: MutableLiveData<UserInfo> by lazy {
        MutableLiveData<UserInfo>()
    }

    val signOutLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    fun getUserInfo() = launch(handler) {
        val token = Paper.book().read("token", "")
        val userInfo = userApi.getUserInfo(token)
        Log.v("calnobex-userInfo", userInfo.data.toString())
        val data = userInfo.data
        Paper.book().write("user_info", data)
        // postValue is used because it can be called from any thread.
        userInfoLiveData.postValue(data)
    }

    fun signOut() = launch(handler) {
        Paper.book().delete("user_info")
        Paper.book().delete("token")
        messageLiveData.postValue("退出登录")
        // Posted last, so the observer only reacts once the stored credentials are gone.
        signOutLiveData.postValue(Unit)
    }
}
