/*
 * Gives fragments shared plumbing: fixed lifecycle hooks, a lazily built loading dialog, toasts,
 * and two gates that run a caller's block only when locally stored flags allow it. Both gates
 * first call updateFlag, which reloads every flag from the Paper store, so the fields are only
 * current right after that call. When a gate refuses, it either shows a review prompt or navigates
 * to the login or pay destination through the navigation graph.
 */
package com.calnobex.ppt.base

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.calnobex.ppt.R
import com.calnobex.ppt.subscription.eneity.UserInfo

import io.paperdb.Paper

abstract class BaseFragment : Fragment() {

    private var paySwitch = false
    private var commentSwitch = false
    private var commentFlag = false
    private var commentTimes = 0
    private var loginFlag = false
    private var vipFlag = false

    /**
     * Built on first access with the context of that moment, so that first access must happen
     * while the fragment is attached.
     */
    val loadingDialog by lazy {
        ProgressDialog(context).apply {
            setMessage("Loading...")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the layout is inflated, so subclasses can set up view models before any view
        // exists.
        initialViewModel()
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are registered before initialView, so observers are already in place when
        // view setup starts work that posts results.
        initialSubscribe()
        initialView()
    }

    abstract fun getLayout(): Int

    open fun initialViewModel() {

    }

    open fun initialSubscribe() {

    }

    open fun initialView() {

    }

    fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs block and returns true for VIP users, when comment gating is off, or once comment_flag
     * is set. Otherwise it shows the review dialog, returns false and does not run block.
     */
    fun checkComment(block: (() -> Unit)? = null): Boolean {
        // Reading the store again here means a flag written by a dialog button takes effect on the
        // next call.
        updateFlag()
        var flag = false
        if(vipFlag) {
            block?.invoke()
            flag = true
        } else if(!commentSwitch) {
            block?.invoke()
            flag = true
        } else if(commentFlag) {
            block?.invoke()
            flag = true
        } else {
            showOtherDialog()
        }
        return flag
    }

    private fun showHuaWeiDialog() {
        AlertDialog.Builder(context!!)
            .setMessage("您愿意用评分支持我们吗，非常感谢！")
            .setNegativeButton("下次再说") { dialog, _ ->
                Paper.book().write("comment_times", 0)
            }
            .setPositiveButton("评论支持") { dialog, _ ->
                runCatching {
                    Paper.book().write("comment_flag", true)
                    val uri = Uri.parse("market://details?id=com.yahui.excel")
                    val gotoMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(gotoMarket)
                }
            }
            .setCancelable(false)
            .show()
    }

    private fun showOtherDialog() {
        // Not cancelable, so the user must press one of the two buttons to close it.
        AlertDialog.Builder(context!!)
            .setMessage("五星好评免费试用该功能哦亲！")
            .setNegativeButton("任性付费") { dialog, _ ->
                if(!loginFlag) {
                    findNavController().navigate(R.id.action_global_loginFragment)
                } else {
                    findNavController().navigate(R.id.action_global_payFragment)
                }
            }
            .setPositiveButton("立即好评") { dialog, _ ->
                runCatching {
                    // The flag is written before the market link is opened, and runCatching
                    // swallows a failed startActivity, so later checkComment calls pass even if no
                    // app handles the link.
                    Paper.book().write("comment_flag", true)
                    val uri = Uri.parse("market://details?id=com.yahui.excel")
                    val gotoMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(gotoMarket)
                }
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Runs block only for a logged-in VIP. A logged-in non-VIP is sent to the pay screen and
     * anyone else to login, and both cases return false.
     */
    fun checkVip(block: (() -> Unit)? = null): Boolean {
        updateFlag()
        var flag = false
        if(loginFlag && vipFlag) {
            block?.invoke()
            flag = true
        } else if(loginFlag && !vipFlag) {
            findNavController().navigate(R.id.action_global_payFragment)
        } else {
            findNavController().navigate(R.id.action_global_loginFragment)
        }
        return flag
    }

    private fun updateFlag() {
        paySwitch = Paper.book().read("pay_switch", false)
        commentSwitch = Paper.book().read("comment_switch", false)
        commentFlag = Paper.book().read("comment_flag", false)
        commentTimes = Paper.book().read("comment_times", 1)
        // A missing token reads as the empty default, so both a missing token and a blank one
        // count as logged out.
        loginFlag = !Paper.book().read("token", "").isBlank()
        Paper.book().read<UserInfo?>("user_info", null).run {
            // A missing user_info gives false, and all three fields must be positive: vip_type 1,
            // status 1, days 0 gives no VIP.
            vipFlag = this != null && vip_info.vip_type > 0 && vip_info.status > 0 && vip_info.days > 0
        }
    }

}
