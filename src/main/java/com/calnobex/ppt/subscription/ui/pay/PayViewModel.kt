/*
 * Loads the purchasable goods and runs a purchase through Alipay or WeChat Pay, reporting results
 * to the screen through LiveData. Each public call starts a coroutine with launch(handler) from
 * BaseViewModel. pay checks the cached UserInfo in Paper to stop existing SVIP users, then picks a
 * channel. On Alipay success, the user profile is fetched again and written back to the same Paper
 * key. The WeChat path only hands a PayReq to the WeChat app, and no payment result is read here.
 */
package com.calnobex.ppt.subscription.ui.pay

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.subscription.api.GoodsApi
import com.calnobex.ppt.subscription.api.UserApi
import com.calnobex.ppt.subscription.eneity.AmountData
import com.calnobex.ppt.subscription.eneity.UserInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayViewModel(private val goodsApi: GoodsApi,private val userApi: UserApi) : BaseViewModel() {

    val goodsLiveData by lazy {
        MutableLiveData<List<AmountData>>()
    }
    /**
     * Posted true only after a refresh shows a VIP whose phone_active flag is false.
     */
    val activeLiveData=MutableLiveData<Boolean>()
    val paySuccess=MutableLiveData<Boolean>()
    val payCancel=MutableLiveData<Boolean>()

    fun getGoods()=    launch(handler){
       val goods=goodsApi.getGoods()
        Log.v("calnobex",goods.toString())
        // Each item becomes one AmountData, and a null goods_badge is replaced by fixed default
        // text.
        val list=goods.data.list.map {
            AmountData(it.id,
                    it.goods_badge?:"强烈推荐",
                    it.goods_name,
                    it.renew_price,
                it.original_price)
        }
        goodsLiveData.postValue(list)
    }

     fun pay(channel:Int,goodsId:Int,activity: Activity)=launch(handler){
        // Requires a UserInfo already stored under "user_info", because it is read with no default
        // and dereferenced at once.
        val userInfo = Paper.book().read<UserInfo>("user_info")
        // Only vip_type 1 together with status 1 blocks the purchase, so vip_type 1 with status 0
        // may still buy.
        if (userInfo.vip_info.vip_type == 1 && userInfo.vip_info.status == 1)
        {
            messageLiveData.postValue("您已经是SVIP用户了" )
            return@launch
        }

          // Any channel other than 1 or 2 does nothing.
          when(channel){
              1->alipay(goodsId,activity)
              2->weixinpay(goodsId,activity)
          }
      }

    private suspend fun alipay(goodsId:Int,activity: Activity){

     // An empty string is sent to the order API as the token if none is stored.
     val token=Paper.book().read<String>("token","")
      val aliOrderResult= goodsApi.getAliOrder(token,goodsId)
        Log.v("calnobex-aliOrderResult",aliOrderResult.toString())

            val alipay = PayTask(activity)
            val payResult = alipay.payV2(aliOrderResult.data.order_string, true)
            Log.v("calnobex-payResult",payResult.toString())
            //9000	支付成功
            //6001	取消支付
            when (payResult["resultStatus"]){
                "9000"->{
                    messageLiveData.postValue("支付成功，VIP绑定中...")
                    // The refresh finishes before paySuccess is posted, so observers see the
                    // updated cache. paySuccess is still posted when the refresh gets a non-200
                    // code.
                    updateUserInfo(token)
                    paySuccess.postValue(true)
                }
                "6001"->{
                    messageLiveData.postValue("取消支付..." )
                    payCancel.postValue(true)
                }
                else->{
                    messageLiveData.postValue("支付失败..." )
                }
            }

    }

    suspend fun updateUserInfo(token:String){

        // Waits 2 × 1000 = 2000 ms before querying the user info.
        delay(2*1000)
        val userinfo=userApi.getUserInfo(token)

        if (userinfo.code == 200) {
            if (userinfo.data.vip_info.vip_type != 0){
                messageLiveData.postValue("绑定VIP成功！")
            }
            // The cache is overwritten only on code 200, whatever the VIP state.
            Paper.book().write("user_info", userinfo.data)
            if (userinfo.data.vip_info.isVip() && !userinfo.data.phone_active) {
                activeLiveData.postValue(true)
            }

        }else{
            messageLiveData.postValue("获取用户信息失败" )
        }
    }

        private suspend fun weixinpay(goodsId:Int,activity: Activity){

          val token=Paper.book().read<String>("token","")
          val result=goodsApi.getWeiXinOrder(token,goodsId)
          // On a non-200 code, nothing is sent to WeChat and only a message is posted.
          if (result.code == 200) {
              val req = PayReq().apply {
                  appId = result.data.appid
                  partnerId = result.data.partnerid
                  prepayId = result.data.prepayid
                  packageValue = result.data.`package`
                  nonceStr = result.data.noncestr
                  timeStamp = result.data.timestamp.toString()
                  sign = result.data.sign
              }

              // The WXAPI calls run on the main dispatcher.
              withContext(Dispatchers.Main) {
                  val  iwxapi = WXAPIFactory.createWXAPI(activity, null)
                  iwxapi.registerApp("YOUR_WX_APP_ID")
                  iwxapi.sendReq(req)
              }
          }else{
              messageLiveData.postValue("获取订单失败" )

          }
      }
}
