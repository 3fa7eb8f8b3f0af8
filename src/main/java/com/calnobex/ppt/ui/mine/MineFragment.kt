/*
 * Builds a menu list for the user area and turns taps on it into navigation or actions.
 * initialView reads the stored pay flag, attaches the click handler through deployAdapter and
 * fills seven labels, dropping the first one when the flag is off. The click handler then maps the
 * tapped position back to a fixed slot number before choosing what to do.
 */
package com.calnobex.ppt.ui.mine

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.recycler.deployAdapter
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment : BaseFragment() {

    /**
     * Written only in initialView and read later by the click handler, so initialView must run
     * before any tap is handled.
     */
    private var paySwitch = false
    override fun initialView() {
        paySwitch = Paper.book().read<Boolean>("pay_switch", false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).deployAdapter(R.layout.item_mine_item, BR.mine_item) {
            onItemClick(onItemClick)
        }.apply {
            // The order of these labels must match the slot numbers in the when below.
            dataList.addAll(arrayListOf("个人中心", "历史记录", "意见反馈", "清理缓存", "隐私政策", "关于我们", "评价我们"))
            if (!paySwitch)dataList.removeAt(0)
        }
    }

    override fun getLayout(): Int = R.layout.mine_fragment

    // Without the pay switch the first entry is removed, so indices shift by one
    private val onItemClick : (View, String, Int)->Unit = { view, str, index ->

        when (if (paySwitch) index else index+1) {
            // Slot 0 is reached only with the flag on, because otherwise index+1 is at least 1.
            // For example, with the flag off, tapping visible row 0 gives slot 1, the history
            // screen.
            0 -> {
                // The default of "" is returned when no token has been stored.
                val token = Paper.book().read("token", "")

                // A non-blank token opens the user info screen; a missing, empty or blank token
                // opens the login screen.
                if (!token.isNullOrBlank()) {
                    findNavController().navigate(R.id.action_navigation_mine_to_userInfoFragment)
                } else {
                    findNavController().navigate(R.id.action_navigation_mine_to_loginFragment)
                }

            }
            1 -> {
                findNavController().navigate(R.id.action_navigation_mine_to_navigation_history)
            }
            2 -> {
                findNavController().navigate(R.id.action_navigation_mine_to_navigation_opinion)
            }
            3 -> {
                // Progress dialog is held 2000 ms, then only the "history" key is deleted, off the
                // main thread. The coroutine ends with the fragment, so it never runs on after the
                // fragment is gone.
                lifecycleScope.launch {
                    val progressDialog = ProgressDialog.show(context,"","清理缓存中...")

                    delay(2000)
                    withContext(Dispatchers.IO) { Paper.book().delete("history") }
                    progressDialog.dismiss()
                    AlertDialog.Builder(requireContext()).setMessage("完成").setPositiveButton("确认",null).show()
                }
            }
            4 -> {
                findNavController().navigate(R.id.action_navigation_mine_to_navigation_privacy)
            }
            5 -> {
                findNavController().navigate(R.id.action_navigation_mine_to_navigation_about)
            }
            6 -> {
                try {
                    // The market scheme asks a store app for this package's listing.
                    val uri = Uri.parse("market://details?id=com.calnobex.ppt")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If anything here throws, for example because no app handles the market link,
                    // the catch below swallows it and the tap does nothing.
                    startActivity(intent)
                } catch (e:Throwable) { }

            }
        }
    }
}
