/*
 * Shows the app name followed by the notice text, with the stored spaerqq value put in place of
 * the number in that text when one is saved.
 */
package com.calnobex.ppt.subscription.ui.notice

import android.widget.TextView
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import io.paperdb.Paper

class NoticeFragment:BaseFragment() {
    override fun initialView() {
        // A missing key reads as an empty string, so it keeps the text as is, like a blank value.
        val spare = Paper.book().read<String>("spaerqq","")
        val notice = if(spare.isNullOrBlank()){
            getString(R.string.app_name) + resources.getString(R.string.notice)
        }else{
            // swap the default contact number in the notice text for the stored one
            getString(R.string.app_name) + resources.getString(R.string.notice).replace("1000000000",spare)
        }
        requireView().findViewById<TextView>(R.id.noticeText).text = notice
    }

    override fun getLayout(): Int {
        return R.layout.fragment_notice
    }
}
