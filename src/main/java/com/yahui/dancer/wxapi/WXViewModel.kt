/*
 * A BaseViewModel that receives a UserApi but adds no members of its own.
 */
package com.yahui.dancer.wxapi

import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.UserApi

class WXViewModel(private val userApi: UserApi) : BaseViewModel()
