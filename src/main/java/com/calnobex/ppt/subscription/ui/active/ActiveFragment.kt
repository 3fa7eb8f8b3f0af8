/*
 * Screen where a signed-in user activates a phone number: one tap requests a code, and another
 * submits the phone and code through ActiveViewModel. Replies come back as LiveData. Messages show
 * in a dialog, and success returns to the previous screen.
 */
package com.calnobex.ppt.subscription.ui.active

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActiveFragment : BaseFragment() {

    private val viewModel: ActiveViewModel by viewModel()

    override fun getLayout() = R.layout.fragment_active

    override fun initialView() {
        val phone = requireView().findViewById<TextInputEditText>(R.id.phoneEditText)
        requireView().findViewById<TextView>(R.id.senCodeText).setOnClickListener {
            // The field text is read when tapped, not when the view is set up.
            viewModel.sendCode(phone.text.toString())
        }
        requireView().findViewById<Button>(R.id.activeButton).setOnClickListener {
            viewModel.active(phone.text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.codeEditText).text.toString())
        }
    }

    override fun initialSubscribe() {
        // Observed with the view's lifecycle, so these observers go away with the view.
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).setMessage(it).show()
        }
        viewModel.activeLiveData.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }
}
