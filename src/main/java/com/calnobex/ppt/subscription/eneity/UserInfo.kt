/*
 * Profile returned by user/info; isVip needs all three values positive, so vip_type 1, status 1
 * and days 0 is not a VIP.
 */
package com.calnobex.ppt.subscription.eneity

data class UserInfo(val nick_name: String, val phone: String, val phone_active: Boolean, val vip_info: VipInfo) {

    data class VipInfo(val vip_type: Int, val status: Int, val days: Int) {
        // Same rule as BaseFragment's VIP check.
        fun isVip() = vip_type > 0 && status > 0 && days > 0
    }
}
