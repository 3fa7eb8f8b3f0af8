/*
 * Loads startup data: first the app switches from AppApi into Paper storage, then, if a token is
 * stored, the user's profile from UserApi. A VIP whose phone is not yet active triggers
 * activeLiveData, which carries that signal to whoever observes it.
 */
package com.calnobex.ppt.subscription

import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.AppApi
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.launch

class MainViewModel(private val userApi: UserApi, private val appApi: AppApi) : BaseViewModel() {

    /**
     * Only true is ever posted, never false.
     */
    val activeLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Stores the app settings, then refreshes a signed-in user's info; a VIP whose phone is not
     * active is sent to the active screen.
     */
    fun initialInfo() = launch(handler) {
        val appInfo = appApi.getAppInfo()
        if (appInfo.code == 200) {
            Paper.book().write("pay_switch", appInfo.data.pay_switch)
            Paper.book().write("comment_switch", appInfo.data.comment_switch)
            Paper.book().write("spaerqq", appInfo.data.spaerqq)
        }
        // A missing token reads as the empty string, so signed-out users stop here after the app
        // switches are saved.
        val token = Paper.book().read("token", "")
        if (token.isBlank()) return@launch
        val userInfo = userApi.getUserInfo(token)
        if (userInfo.code == 200) {
            Paper.book().write("user_info", userInfo.data)
            if (userInfo.data.vip_info.isVip() && !userInfo.data.phone_active) {
                // postValue is used because this runs inside a coroutine rather than directly on
                // the main thread.
                activeLiveData.postValue(true)
            }
        }
    }
}
