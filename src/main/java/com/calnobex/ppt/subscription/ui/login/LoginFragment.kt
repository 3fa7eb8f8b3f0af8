/*
 * Login screen: the signUpButton hands the phone and password fields to LoginViewModel.login, and
 * three text links move to the register, forget and protocol screens. The view model answers only
 * through LiveData: a message opens an alert, the loading flag shows or hides loadingDialog, and a
 * non-null login value moves on to the user info screen.
 */
package com.calnobex.ppt.subscription.ui.login

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginFragment:BaseFragment() {

    /**
     * Looked up through Koin on first use, which also supplies its UserApi.
     */
    private val viewModel:LoginViewModel by lazy { getViewModel() }

    override fun initialView() {
        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener {
            // Both fields are read when the click happens, and empty input is passed on as empty
            // strings with no check here.
            viewModel.login(
                requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.pwdEditText).text.toString()
            )
        }

        requireView().findViewById<TextView>(R.id.registerText).setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }

        requireView().findViewById<TextView>(R.id.forgetText).setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_forgetFragment)
        }

        requireView().findViewById<TextView>(R.id.protocolText).setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_protocolFragment)
        }
    }

    override fun initialSubscribe() {
        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed, and a re-created view gets fresh ones.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            showDialog(it)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner,Observer{
            showLoading(it)
        })
        // Cleared once handled, so a re-created view is not sent on again by the kept value.
        viewModel.loginLiveData.observe(viewLifecycleOwner, Observer{ if (it != null) {
           viewModel.loginLiveData.value = null
           findNavController().navigate(R.id.action_loginFragment_to_userInfoFragment)
        }})
    }

    override fun getLayout(): Int {
        return R.layout.fragment_login
    }

    private fun showLoading(isShow:Boolean){
        if(isShow){
            loadingDialog.show()
        }else{
            loadingDialog.hide()
        }
    }

    private fun showDialog(msg:String){
        val builder = AlertDialog.Builder(requireContext()).setMessage(msg)
        // A new dialog is built for each message, so repeated messages open separate dialogs.
        builder.show()
    }
}
