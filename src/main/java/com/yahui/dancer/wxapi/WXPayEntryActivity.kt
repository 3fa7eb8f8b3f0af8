/*
 * The WeChat SDK opens this activity with a result intent, and onCreate passes it to an IWXAPI
 * created with a null app id, which calls onResp back. Only pay-type responses are rebroadcast,
 * with the extra true just for ERR_OK, and setPackage keeps the broadcast inside the app. Every
 * response then finishes the activity, and requests are ignored.
 */
package com.yahui.dancer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's pay callback: hands the pay result to PayFragment as the app-local broadcast
 * "weixin.pay" with the boolean extra "pay".
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(Intent("weixin.pay").setPackage(packageName).putExtra("pay", resp.errCode == BaseResp.ErrCode.ERR_OK))
        }
        finish()
    }
}
