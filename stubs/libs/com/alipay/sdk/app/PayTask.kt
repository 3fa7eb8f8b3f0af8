// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The real one, run under
// Robolectric, calls Alipay's live gateway (mobilegw.alipay.com) and answers 4000/5000, so it is not used.
// It pays nothing: payV2 answers resultStatus "6001" (cancelled) unless a test sets nextResult.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {

    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        val status = nextResult ?: "6001"
        nextResult = null
        return mapOf("resultStatus" to status, "result" to "", "memo" to "")
    }

    companion object {
        /** resultStatus of the next payV2 answer; only tests set it. */
        @Volatile
        var nextResult: String? = null
    }
}
