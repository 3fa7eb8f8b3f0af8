/*
 * Account-removal screen: the button asks RemoveViewModel to delete the account. Messages show as
 * toasts, and success pops the navigation stack.
 */
package com.calnobex.ppt.subscription.ui.remove

import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoveFragment : BaseFragment() {

    private val viewModel: RemoveViewModel by viewModel()

    override fun getLayout() = R.layout.fragment_remove

    override fun initialView() {
        requireView().findViewById<Button>(R.id.removeButton).setOnClickListener {
            viewModel.remove()
        }
    }

    override fun initialSubscribe() {
        viewModel.messageLiveData.observe(viewLifecycleOwner) { toast(it) }
        // The user info screen belongs to the removed account, so it is left too.
        viewModel.removeLiveData.observe(viewLifecycleOwner) {
            // Pops every destination above userInfoFragment, and the true argument removes that
            // entry as well.
            findNavController().popBackStack(R.id.userInfoFragment, true)
        }
    }
}
