/*
 * Shows a policy text passed in as navigation arguments: the toolbar takes "title" and the body
 * takes "message", each with a default when missing, and the back icon navigates up.
 */
package com.calnobex.ppt.ui.policy

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class PolicyFragment : BaseFragment() {

    /**
     * Read once, on first use; an absent key gives an empty body.
     */
    private val message by lazy {
        requireArguments().getString("message", "")
    }

    override fun initialView() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            title = requireArguments().getString("title", "隐私协议")
            setNavigationIcon(R.drawable.ic_arrow_back_white)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
        requireView().findViewById<TextView>(R.id.policyText).run {
            text = message
        }
    }

    override fun getLayout(): Int = R.layout.fragment_policy

}
