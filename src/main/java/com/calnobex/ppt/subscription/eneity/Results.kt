/*
 * Shapes of the backend's JSON replies; Gson maps each key onto the field of the same name, which
 * is why the fields are snake_case.
 */
package com.calnobex.ppt.subscription.eneity

/** Every backend answer: code 200 on success, otherwise msg says why. */
data class ApiResult<T>(val code: Int, val msg: String, val data: T)

data class LoginData(val token: String, val userInfo: UserInfo)

data class GoodsList(val list: List<Goods>)

data class Goods(val id: Int, val goods_badge: String?, val goods_name: String, val renew_price: Double, val original_price: Double)

data class AliOrder(val order_string: String)

/**
 * package is backquoted because it is a Kotlin keyword; the JSON key is still package.
 */
data class WeiXinOrder(val appid: String, val partnerid: String, val prepayid: String, val `package`: String,
                       val noncestr: String, val timestamp: Long, val sign: String)

data class AppInfo(val pay_switch: Boolean, val comment_switch: Boolean, val spaerqq: String)
