// Stand-in for the statistics library's StatisticManager (library not served): sends nothing.
// Each event is logged (tag "StatisticManager") and appended to events, e.g. "enterSignup(RegisterFragment)",
// "signUpSuccess()", "payClick(desc,amount)". init starts a new, empty list.
package com.shineyie.android.statistic

import android.content.Context
import android.util.Log
import com.shineyie.android.base.constant.MarcketChannel
import java.util.Collections

class StatisticManager private constructor() {

    val events: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun enterSignup(page: String?) = record("enterSignup($page)")

    fun signUpSuccess() = record("signUpSuccess()")

    fun enterPayPage(page: String?) = record("enterPayPage($page)")

    fun payClick(desc: String?, amount: String?) = record("payClick($desc,$amount)")

    fun paySuccess(desc: String?, amount: String?) = record("paySuccess($desc,$amount)")

    fun payCancel(desc: String?, amount: String?) = record("payCancel($desc,$amount)")

    private fun record(event: String) {
        Log.i(TAG, event)
        events.add(event)
    }

    companion object {
        private const val TAG = "StatisticManager"
        private val instance = StatisticManager()

        @JvmStatic
        fun init(context: Context, channel: MarcketChannel, debug: Boolean) {
            instance.events.clear()
            Log.i(TAG, "init(${channel.name},$debug)")
        }

        @JvmStatic
        fun getInstance(): StatisticManager = instance
    }
}
