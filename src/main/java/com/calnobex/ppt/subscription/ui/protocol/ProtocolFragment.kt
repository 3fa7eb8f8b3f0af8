/*
 * Loads the protocol text from resources, replaces its "***" markers with the app name and its
 * "###" markers with a fixed company name, and shows the result in the messageText view.
 */
package com.calnobex.ppt.subscription.ui.protocol

import android.widget.TextView
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class ProtocolFragment : BaseFragment() {
    override fun initialView() {
        val textView = requireView().findViewById<TextView>(R.id.messageText)
        val message = getString(R.string.yinsiMsg)
        val appName = getString(R.string.app_name)
        val companyName = "示例企业"
        // Fill the app name and company placeholders in the message
        val finalText = message.replace("***", appName).replace("###", companyName)
        textView.text = finalText

    }

    override fun getLayout(): Int {
        return R.layout.fragment_protocol
    }

}
