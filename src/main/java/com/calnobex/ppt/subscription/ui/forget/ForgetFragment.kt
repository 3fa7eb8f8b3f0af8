/*
 * Runs the password-reset screen: taps read the phone, new-password and check-code fields and pass
 * them to ForgetViewModel, while the text links navigate to the register, login and protocol
 * screens. The ViewModel answers through LiveData. Messages open alert dialogs, a loading flag
 * toggles the base class's loading dialog, countdown pairs restyle the send-code label, and a
 * reset signal moves on to the user-info screen. Observers are bound to viewLifecycleOwner, so
 * they stop with the view, while the ViewModel's job is cancelled only when the fragment itself is
 * destroyed.
 */
package com.calnobex.ppt.subscription.ui.forget

import android.graphics.Color
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import kotlin.Pair
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgetFragment : BaseFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_forget
    }

    /**
     * Koin's viewModel() delegate resolves the ViewModel lazily, on first use, scoped to this
     * fragment.
     */
    private val viewModel: ForgetViewModel by viewModel()

    override fun initialView() {
        // The fields are read when the tap happens, so the latest typed text is sent, and an empty
        // phone field is passed on as an empty string with no check here.
        requireView().findViewById<TextView>(R.id.senCodeText).setOnClickListener {
            viewModel.sendCode(requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString())
        }
        requireView().findViewById<Button>(R.id.editButton).setOnClickListener {
            // The arguments go in the order phone, new password, check code, and the ViewModel
            // parses the check code with toInt.
            viewModel.modifyPwd(
                requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.pwdEditText).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.phoneCheckEditText).text.toString())
        }
        requireView().findViewById<TextView>(R.id.registerText).setOnClickListener {
            findNavController().navigate(R.id.action_forgetFragment_to_registerFragment)
        }
        requireView().findViewById<TextView>(R.id.signText).setOnClickListener {
            findNavController().navigate(R.id.action_forgetFragment_to_loginFragment)
        }
        requireView().findViewById<TextView>(R.id.protocolText).setOnClickListener {
            findNavController().navigate(R.id.action_forgetFragment_to_protocolFragment)
        }
    }

    override fun initialSubscribe() {
        // Each posted message opens a separate dialog, so several messages in a row stack up as
        // several dialogs.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            AlertDialog.Builder(context!!).setMessage(it).show()
        })

        // Every return path in modifyPwd posts false before it ends, so this dialog closes after
        // success and after server errors alike.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.hide()
            }
        })

        // During a countdown this fires about once a second with a disabled pair, then once more
        // with the enabled pair.
        viewModel.sendBtnLiveData.observe(viewLifecycleOwner, Observer {
            updateSendCode(it)
        })

        // Posted only after both the reset and the follow-up sign-in return, so user info can be
        // shown straight away. Cleared once handled, so a re-created view is not sent on again.
        viewModel.resetLiveData.observe(viewLifecycleOwner, Observer { if (it != null) {
            viewModel.resetLiveData.value = null
            findNavController().navigate(R.id.action_forgetFragment_to_userInfoFragment)
        }})
    }

    /**
     * status.first true means sending is allowed (accent colour); false greys the label during the
     * countdown, when the label takes no taps. status.second is the label text, e.g. "42s".
     */
    private fun updateSendCode(status: Pair<Boolean, String>) {
        requireView().findViewById<TextView>(R.id.senCodeText).isEnabled = status.first
        requireView().findViewById<TextView>(R.id.senCodeText).setTextColor(Color.parseColor(if (status.first) "#FF547C" else "#cccccc"))
        requireView().findViewById<TextView>(R.id.senCodeText).text = status.second
    }

    /**
     * cancelJob runs only here, when the fragment is destroyed, and not when just its view is torn
     * down and re-created.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelJob()
    }
}
