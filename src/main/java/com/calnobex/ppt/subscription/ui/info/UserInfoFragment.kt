/*
 * Shows the user's profile and membership state and offers sign-out and account removal.
 * initialView starts the profile fetch and wires the buttons. initialSubscribe observes the view
 * model's LiveData: profile data fills the text fields, and the sign-out signal navigates back.
 * The removal entry goes through a bottom-sheet confirmation first.
 */
package com.calnobex.ppt.subscription.ui.info

import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.subscription.eneity.UserInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserInfoFragment : BaseFragment() {

    /**
     * Supplied by Koin, so the fragment never builds the view model or its UserApi itself.
     */
    private val viewModel: UserInfoViewModel by viewModel()

    override fun getLayout() = R.layout.fragment_user_info

    override fun initialView() {
        // The result arrives later through userInfoLiveData, which initialSubscribe observes.
        viewModel.getUserInfo()

        view!!.findViewById<Button>(R.id.signOutButton).setOnClickListener {
            viewModel.signOut()
        }

        view!!.findViewById<ConstraintLayout>(R.id.vipLayout).setOnClickListener {
            findNavController().navigate(R.id.action_global_payFragment)
        }

        view!!.findViewById<TextView>(R.id.logoutText).setOnClickListener {
            showRemoveDialog()
        }
    }

    override fun initialSubscribe() {
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, Observer {
            updateView(it)
        })

        // Only the emission matters here, since the payload is Unit; it is posted after the token
        // and cached profile are deleted.
        viewModel.signOutLiveData.observe(viewLifecycleOwner, Observer {
            //退出登陆
            findNavController().navigateUp()
        })
    }


    private fun updateView(userInfo: UserInfo) {
        view!!.findViewById<TextView>(R.id.nickNameText).text = userInfo.nick_name
        val vipType = userInfo.vip_info.vip_type
        // The type label is used only when status is 1; any other status shows the ordinary-user
        // label, whatever vip_type holds.
        view!!.findViewById<TextView>(R.id.vipTypeText).text = if (userInfo.vip_info.status == 1) {
            // vip_type values 1 to 6 each pick a fixed label, and any other value falls back to
            // the generic one.
            when (vipType) {
                1 -> "永久VIP"
                2 -> "年度VIP"
                3 -> "半年度VIP"
                4 -> "季度VIP"
                5 -> "月度VIP"
                6 -> "一周VIP"
                else -> "VIP"
            }
        } else {
            "普通用户"
        }
        // Negative day counts are shown as 0, so days = -3 displays "0天".
        view!!.findViewById<TextView>(R.id.vipDaysText).text = "${if (userInfo.vip_info.days > 0) userInfo.vip_info.days else 0}天"
    }

    private fun showRemoveDialog() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val bottomView = layoutInflater.inflate(R.layout.remove_dialog, null)
        bottomSheetDialog.setContentView(bottomView)
        // A failed cast or null parent is swallowed here so the dialog is still shown.
        runCatching {
            val parent = bottomView.parent as ViewGroup
            parent.setBackgroundColor(Color.TRANSPARENT)
        }

        bottomView.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomView.findViewById<Button>(R.id.confirmButton).setOnClickListener {
            // The sheet is dismissed before navigating so it does not stay over the next screen.
            bottomSheetDialog.dismiss()
            findNavController().navigate(R.id.action_userInfoFragment_to_removeFragment)
        }

        bottomSheetDialog.show()
    }
}
