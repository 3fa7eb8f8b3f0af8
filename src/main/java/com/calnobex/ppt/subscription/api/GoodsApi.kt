/*
 * Declares the goods list and the two order-creation calls of the subscription backend.
 */
package com.calnobex.ppt.subscription.api

import com.calnobex.ppt.subscription.eneity.AliOrder
import com.calnobex.ppt.subscription.eneity.ApiResult
import com.calnobex.ppt.subscription.eneity.GoodsList
import com.calnobex.ppt.subscription.eneity.WeiXinOrder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface GoodsApi {
    @GET("goods/list")
    suspend fun getGoods(): ApiResult<GoodsList>

    /**
     * Both order calls send token and goods_id as form fields; they differ only in path and in the
     * shape of the order returned.
     */
    @FormUrlEncoded
    @POST("order/alipay")
    suspend fun getAliOrder(@Field("token") token: String, @Field("goods_id") goodsId: Int): ApiResult<AliOrder>

    @FormUrlEncoded
    @POST("order/weixin")
    suspend fun getWeiXinOrder(@Field("token") token: String, @Field("goods_id") goodsId: Int): ApiResult<WeiXinOrder>
}
