package com.calnobex.ppt.ui.mine.sone

import android.app.ProgressDialog
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpinionFragment : BaseFragment() {

    override fun initialView() {
        requireView().findViewById<Button>(R.id.tijiao_btn).setOnClickListener {
            // Nothing is submitted: the dialog stays 2000 ms, then success is always shown. The
            // coroutine ends with the fragment, so it never runs on after the fragment is gone.
            lifecycleScope.launch {


                val progressDialog = ProgressDialog.show(context, "", "提交中...")

                delay(2000)

                progressDialog.dismiss()
                AlertDialog.Builder(context!!).setMessage("提交成功").setPositiveButton("确认", null).show()

            }
        }
    }


    override fun getLayout(): Int = R.layout.fragment_opinion
}
