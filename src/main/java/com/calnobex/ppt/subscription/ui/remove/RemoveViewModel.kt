/*
 * Deletes the account on the backend and, only on success, forgets the stored token and profile.
 */
package com.calnobex.ppt.subscription.ui.remove

import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.launch

class RemoveViewModel(private val userApi: UserApi) : BaseViewModel() {

    val removeLiveData by lazy { MutableLiveData<Unit>() }

    fun remove() = launch(handler) {
        val result = userApi.removeAccount(Paper.book().read("token", ""))
        if (result.code != 200) {
            messageLiveData.postValue(result.msg)
            return@launch
        }
        // With the token gone, later reads default to the empty string, so MainViewModel's
        // initialInfo skips the profile refresh.
        Paper.book().delete("token")
        Paper.book().delete("user_info")
        messageLiveData.postValue("账号已注销")
        removeLiveData.postValue(Unit)
    }
}
