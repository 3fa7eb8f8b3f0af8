/*
 * Runs the sign-up screen: three links navigate to the forget, login and protocol screens, and two
 * watchers mark a confirm field whose text differs from its phone or password field. The register
 * button passes the phone and password to RegisterViewModel only when both pairs match. Results
 * come back through the view model's LiveData: each message opens a dialog, the loading flag shows
 * or hides loadingDialog, and a non-null register signal records the sign-up and opens the user
 * info screen. Both initialView and initialSubscribe call requireView or viewLifecycleOwner, so
 * they must run after the view exists.
 */
package com.calnobex.ppt.subscription.ui.register

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.shineyie.android.statistic.StatisticManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterFragment : BaseFragment() {

    private val viewModel: RegisterViewModel by viewModel()

    override fun initialView() {
        // Reports entry to the sign-up screen, tagged with this fragment's name, each time
        // initialView runs.
        StatisticManager.getInstance().enterSignup("RegisterFragment")
        requireView().findViewById<TextView>(R.id.forgetButton).setOnClickListener {
            findNavController().navigate(R.id.action_registerFragment_to_forgetFragment)
        }
        requireView().findViewById<TextView>(R.id.signText).setOnClickListener {
            findNavController().navigate(R.id.action_registerFragment_to_loginFragment)
        }
        requireView().findViewById<TextView>(R.id.protocolText).setOnClickListener {
            findNavController().navigate(R.id.action_registerFragment_to_protocolFragment)
        }

        // The phone field is read only when the confirm field changes, so an error stays in place
        // after a later edit to the phone field until the confirm field is edited again.
        requireView().findViewById<TextInputEditText>(R.id.phoneCheckEditText).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = "${requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text}"
                val check = "$s"
                // The whole strings are compared; for example, "138" against "139" sets the error
                // and equal text clears it.
                if (check != text) {
                    requireView().findViewById<TextInputEditText>(R.id.phoneCheckEditText).error = "手机号不一致"
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.phoneCheckEditText).error = null
                }
            }

        })

        // Works the same way for the password: the check runs only when the confirmation field
        // changes.
        requireView().findViewById<TextInputEditText>(R.id.pwdCheckEditText).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = "${requireView().findViewById<TextInputEditText>(R.id.pwdEditText).text}"
                val check = "$s"
                if (check != text) {
                    requireView().findViewById<TextInputEditText>(R.id.pwdCheckEditText).error = "密码不一致"
                } else  {
                    requireView().findViewById<TextInputEditText>(R.id.pwdCheckEditText).error = null
                }
            }

        })
        requireView().findViewById<Button>(R.id.registerButton).setOnClickListener {
            checkInput()
        }
    }

    /**
     * All four fields are read again at click time, and the error flags are not used. On a
     * mismatch nothing is sent and no message appears.
     */
    private fun checkInput() {
        val phone = "${requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text}"
        val pwd = "${requireView().findViewById<TextInputEditText>(R.id.pwdEditText).text}"
        val phoneCheck = "${requireView().findViewById<TextInputEditText>(R.id.phoneCheckEditText).text}"
        val pwdCheck = "${requireView().findViewById<TextInputEditText>(R.id.pwdCheckEditText).text}"
        // Only the equality of each pair is tested here, so empty fields are also sent.
        if (phone == phoneCheck && pwd == pwdCheck) {
            viewModel.register(phone,pwd)
        }
    }

    override fun initialSubscribe() {
        // Each posted message, whether the success text or the server's error, opens a new dialog.
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setMessage(it)
                .show()
        }

        // loadingDialog comes from BaseFragment: true shows it and false hides it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.hide()
            }
        }

        // Fires only after the token and user info are written, so the next screen can read them.
        // Cleared once handled, so a re-created view neither counts nor navigates again.
        viewModel.registerLiveData.observe(viewLifecycleOwner) { if (it != null) {
            viewModel.registerLiveData.value = null
            StatisticManager.getInstance().signUpSuccess()
            findNavController().navigate(R.id.action_registerFragment_to_userInfoFragment)
        }}

    }

    /**
     * cancelJob is called only when the fragment itself is destroyed, not when only its view goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelJob()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_register
    }

}
