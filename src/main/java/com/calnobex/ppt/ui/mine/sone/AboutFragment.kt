/*
 * Shows the app name followed by a fixed version label in the about screen's text view.
 */
package com.calnobex.ppt.ui.mine.sone

import android.widget.TextView
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class AboutFragment : BaseFragment() {

    override fun initialView() {
        requireView().findViewById<TextView>(R.id.messageText).text = "${getText(R.string.app_name)} V1.6"
    }

    override fun getLayout(): Int = R.layout.fragment_about
}
