/*
 * selected lives outside the constructor, so equals, hashCode and copy ignore it.
 */
package com.calnobex.ppt.subscription.eneity

data class AmountData(val goods_id: Int, val badge: String, val desc: String, val amount: Double, val original_price: Double) {
    var selected = false
}
