/*
 * Fills the privacy text from a string resource, replacing every *** with the app name and every
 * ### with a fixed studio name.
 */
package com.calnobex.ppt.ui.mine.sone

import android.widget.TextView
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class PrivacyFragment : BaseFragment() {
    override fun initialView() {
        requireView().findViewById<TextView>(R.id.messageText).text = getString(R.string.yinsiMsg).replace("***",getString(R.string.app_name)).replace("###","示例软件工作室")
    }

    override fun getLayout(): Int  = R.layout.fragment_privacy
}
