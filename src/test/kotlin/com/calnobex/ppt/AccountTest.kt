/*
 * Drives the account flows through MainActivity under Robolectric, against the in-process
 * BackendServer that AppTest sets up. A test usually registers a fresh phone with signIn,
 * sometimes wipes Paper so the app sees a signed-out device, opens MainActivity at a destination,
 * types and clicks, then polls with waitUntil for a dialog message, a nav destination or a Paper
 * key. Outcomes are checked on both sides: locally through the Paper keys "token" and "user_info",
 * remotely by calling UserApi with the stored token, and in analytics through the event strings
 * that StatisticManager records.
 */
package com.calnobex.ppt

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.subscription.api.UserApi
import com.calnobex.ppt.subscription.eneity.AmountData
import com.calnobex.ppt.subscription.eneity.UserInfo
import com.calnobex.ppt.subscription.ui.pay.PayViewModel
import com.shineyie.android.statistic.StatisticManager
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start-up account refresh, the account screens, buying VIP and the member gates, against the backend replacement. */
class AccountTest : AppTest() {

    /**
     * Sets the text of a view found inside the shown fragment's view, not the whole window; null
     * clears it.
     */
    private fun MainActivity.type(id: Int, s: String?) = v<TextView>(id).setText(s)
    /**
     * Clicks one button of the most recent dialog and drains the main looper so its effects land;
     * the cast throws if that dialog is not an AlertDialog.
     */
    private fun button(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick().also { idle() }
    private fun info() = Paper.book().read<UserInfo>("user_info")
    private fun api() = koin<UserApi>()
    /**
     * Signed out means neither the token nor the cached user is stored; if either key is left
     * behind, the user counts as signed in.
     */
    private fun signedOut() = !Paper.book().contains("token") && !Paper.book().contains("user_info")
    /**
     * Asks the backend for the user behind the stored token, so assertions see server state rather
     * than the Paper copy.
     */
    private fun remote() = runBlocking { api().getUserInfo(Paper.book().read("token", "")!!) }.data
    /**
     * A getter, so every read returns StatisticManager's event list as it stands at that moment.
     */
    private val events get() = StatisticManager.getInstance().events

    @Test
    fun login() {
        // signIn registers the account with password 123456; destroying Paper afterwards leaves
        // the account at the backend while the app starts signed out.
        val phone = signIn()
        Paper.book().destroy()
        val a = openMain(R.id.loginFragment)
        a.type(R.id.phoneEditText, phone)
        a.type(R.id.pwdEditText, "654321")
        a.click(R.id.signUpButton)
        // A wrong password must show the error dialog and store neither key.
        waitUntil("wrong password") { dialog() == "密码错误" }
        assertTrue(signedOut())
        a.type(R.id.pwdEditText, "123456")
        a.click(R.id.signUpButton)
        waitUntil("user info") { a.dest == R.id.userInfoFragment }
        // The server and the local cache must both now name the same phone.
        assertEquals(phone, remote().phone)
        assertEquals(phone, info()!!.phone)
    }

    @Test
    fun register() {
        val a = openMain(R.id.registerFragment)
        val phone = newPhone()
        a.type(R.id.phoneEditText, phone)
        // Each confirm field differs from its original by one character; the assertions below show
        // the errors are set while typing, before any click.
        a.type(R.id.phoneCheckEditText, phone + "1")
        a.type(R.id.pwdEditText, "abc123")
        a.type(R.id.pwdCheckEditText, "abc12")
        assertEquals("手机号不一致", a.v<EditText>(R.id.phoneCheckEditText).error)
        assertEquals("密码不一致", a.v<EditText>(R.id.pwdCheckEditText).error)
        a.click(R.id.registerButton)
        // The sleep lets any request the click might have launched answer before the looper is
        // drained, so the unchanged destination and the 404 below show the mismatch blocked
        // registration.
        Thread.sleep(300)
        idle()
        assertEquals(R.id.registerFragment, a.dest)
        assertEquals(404, runBlocking { api().signIn(phone, "abc123") }.code)
        // Correcting both confirm fields clears their errors, after which registering succeeds and
        // both sign-up events are recorded.
        a.type(R.id.phoneCheckEditText, phone)
        a.type(R.id.pwdCheckEditText, "abc123")
        assertNull(a.v<EditText>(R.id.phoneCheckEditText).error)
        assertNull(a.v<EditText>(R.id.pwdCheckEditText).error)
        a.click(R.id.registerButton)
        waitUntil("user info") { a.dest == R.id.userInfoFragment }
        assertEquals(phone, remote().phone)
        assertEquals(phone, info()!!.phone)
        assertTrue(events.toString(), events.containsAll(listOf("enterSignup(RegisterFragment)", "signUpSuccess()")))
    }

    @Test
    fun forget() {
        val phone = signIn()
        Paper.book().destroy()
        val a = openMain(R.id.forgetFragment)
        a.type(R.id.phoneEditText, phone)
        a.type(R.id.pwdEditText, "654321")
        // Requesting a code starts a countdown; seeing 60s and then 59s shows the timer ticks, not
        // just that the label was set.
        a.click(R.id.senCodeText)
        waitUntil("countdown") { a.v<TextView>(R.id.senCodeText).text == "60s" }
        waitUntil("countdown") { a.v<TextView>(R.id.senCodeText).text == "59s" }
        // 000000 is not the issued code, and 12a4 is not numeric, so it gets a dialog quoting it;
        // neither attempt may leave the loading dialog up or sign the user in.
        a.type(R.id.phoneCheckEditText, "000000")
        a.click(R.id.editButton)
        waitUntil("wrong code") { dialog() == "验证码错误" }
        a.type(R.id.phoneCheckEditText, "12a4")
        a.click(R.id.editButton)
        waitUntil("bad code") { dialog()?.contains("12a4") == true }
        assertFalse((a.shown as BaseFragment).loadingDialog.isShowing)
        assertTrue(signedOut())
        // The server's last code for this phone is the right one; the reset also changes the
        // password, so 654321 signs in afterwards with code 200.
        a.type(R.id.phoneCheckEditText, server.lastCode(phone))
        a.click(R.id.editButton)
        waitUntil("user info") { a.dest == R.id.userInfoFragment }
        assertEquals(phone, remote().phone)
        assertEquals(200, runBlocking { api().signIn(phone, "654321") }.code)
    }

    @Test
    fun userInfo() {
        // This VIP user holds the paid order that signIn places, which the screen shows as an
        // annual VIP with 365 days.
        val phone = signIn(vip = true)
        val a = openMain()
        // Without a destination, start-up lands this user on activeFragment, because a fresh
        // account is not phone-activated.
        waitUntil("active screen") { a.dest == R.id.activeFragment }
        a.nav.navigate(R.id.userInfoFragment)
        idle()
        fun loaded() = waitUntil("user info") { a.v<TextView>(R.id.vipTypeText).text == "年度VIP" }
        loaded()
        assertEquals(phone, a.v<TextView>(R.id.nickNameText).text)
        assertEquals("365天", a.v<TextView>(R.id.vipDaysText).text)
        a.click(R.id.vipLayout)
        assertEquals(R.id.payFragment, a.dest)
        // Deleting the cached user before going back means the wait below can only pass once the
        // reload has written it again.
        Paper.book().delete("user_info")
        a.back()
        // the screen reloads; wait for that load to store user_info, or it could land after sign-out
        waitUntil("reloaded") { Paper.book().contains("user_info") }
        loaded()
        a.click(R.id.signOutButton)
        waitUntil("signed out") { a.dest != R.id.userInfoFragment }
        assertTrue(signedOut())
    }

    @Test
    fun remove() {
        val phone = signIn()
        val a = openMain(R.id.userInfoFragment)
        waitUntil("user info") { a.v<TextView>(R.id.nickNameText).text == phone }
        a.click(R.id.logoutText)
        // Cancel keeps the screen; confirm opens removeFragment, whose button deletes the account,
        // so signing in afterwards gets 404.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton).performClick()
        idle()
        assertEquals(R.id.userInfoFragment, a.dest)
        a.click(R.id.logoutText)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertEquals(R.id.removeFragment, a.dest)
        a.click(R.id.removeButton)
        waitUntil("left") { a.dest == R.id.navigation_home }
        assertTrue(signedOut())
        assertEquals(404, runBlocking { api().signIn(phone, "123456") }.code)
    }

    @Test
    fun startAndActivate() {
        val phone = signIn(vip = true)
        // Overwriting the cached nickname lets the next assertion show that start-up replaced it
        // with the backend's, which is the phone signIn registered.
        Paper.book().write("user_info", info()!!.copy(nick_name = "old"))
        val a = openMain()
        waitUntil("active screen") { a.dest == R.id.activeFragment }
        // Start-up also stores three settings from the backend under these Paper keys.
        assertEquals(listOf(true, true, "2851736409"), listOf("pay_switch", "comment_switch", "spaerqq").map { Paper.book().read<Any>(it) })
        assertEquals(phone, info()!!.nick_name)
        // The account is not yet phone-activated, which is why start-up shows activeFragment.
        assertFalse(info()!!.phone_active)
        a.type(R.id.phoneEditText, phone)
        a.click(R.id.senCodeText)
        // Waits until the backend has issued a code, then enters it to activate the phone, which
        // closes the screen and updates the cached user.
        waitUntil("code") { server.lastCode(phone) != null }
        a.type(R.id.codeEditText, server.lastCode(phone))
        a.click(R.id.activeButton)
        waitUntil("closed") { a.dest == R.id.navigation_home }
        assertTrue(info()!!.phone_active)
    }

    /**
     * Waits for the three goods the backend offers and returns the list that shows them.
     */
    private fun MainActivity.goods(): RecyclerView {
        val rv = v<RecyclerView>(R.id.recyclerView)
        waitUntil("goods") { rv.adapter!!.itemCount == 3 }
        return rv
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.selected() = (adapter as RecyclerAdapter<AmountData>).dataList.map { it.selected }

    @Test
    fun payAlipay() {
        signIn()
        val a = openMain(R.id.payFragment)
        val rv = a.goods()
        // The first item starts selected at ￥98.0, and tapping another moves the single selection
        // and the amount: index 2 gives ￥18.0, and tapping 0 returns to the 98.0 item.
        assertEquals(listOf(true, false, false), rv.selected())
        assertEquals("￥98.0", a.v<TextView>(R.id.amountText).text)
        rv.tap(2)
        assertEquals(listOf(false, false, true), rv.selected())
        assertEquals("￥18.0", a.v<TextView>(R.id.amountText).text)
        rv.tap(0)
        a.click(R.id.aliWayImage)
        // With no result set, the pay call reports a cancel, which gives the cancel dialog plus
        // the click and cancel events.
        a.click(R.id.payButton)
        waitUntil("cancel") { dialog() == "取消支付..." }
        assertTrue(events.toString(), events.containsAll(listOf("payClick(永久VIP,98.0)", "payCancel(永久VIP,98.0)")))
        // nextResult fixes what the next pay call returns: 4000 leads to the failure dialog and
        // 9000 to the success dialog.
        PayTask.nextResult = "4000"
        a.click(R.id.payButton)
        waitUntil("failure") { dialog() == "支付失败..." }
        PayTask.nextResult = "9000"
        a.click(R.id.payButton)
        waitUntil("paid") { dialog() == "支付成功，VIP绑定中..." }
        // Success on the client only starts binding; the VIP is granted once the backend marks the
        // order paid, giving vip_type 1 for this item.
        server.markPaid(server.lastOrderId())
        waitUntil("bound") { dialog() == "绑定VIP成功！" && "paySuccess(永久VIP,98.0)" in events }
        assertEquals(1, info()!!.vip_info.vip_type)
        // A user who already holds this VIP gets a dialog instead of a new order.
        a.click(R.id.payButton)
        waitUntil("svip") { dialog() == "您已经是SVIP用户了" }
    }

    @Test
    fun payWeixin() {
        signIn()
        val a = openMain(R.id.payFragment)
        // Index 1 is the 68.0 annual item; remembering the last order id lets the wait see a new
        // order appear.
        a.goods().tap(1)
        val order = server.lastOrderId()
        a.click(R.id.payButton)
        waitUntil("order") { server.lastOrderId() != order }
        // Creating the order alone grants nothing at the backend.
        assertEquals(0, remote().vip_info.vip_type)
        // Sends the same app-local broadcast that WXPayEntryActivity sends, where true means paid.
        fun result(paid: Boolean) = a.sendBroadcast(Intent("weixin.pay").setPackage(a.packageName).putExtra("pay", paid)).also { idle() }
        result(false)
        assertTrue(events.toString(), "payCancel(年度VIP,68.0)" in events)
        // Success is reported only after the order is paid, so the refresh sees vip_type 2.
        server.markPaid(server.lastOrderId())
        result(true)
        waitUntil("success") { "paySuccess(年度VIP,68.0)" in events }
        assertEquals(2, info()!!.vip_info.vip_type)
    }

    @Test
    fun payAfterNotice() {
        signIn()
        val a = openMain(R.id.payFragment)
        // Selects index 2 and leaves through the notice screen; on return the goods reload and the
        // selection resets to the first item.
        a.goods().tap(2)
        a.click(R.id.noticeText)
        a.back()
        val rv = a.goods()
        waitUntil("goods reloaded") { rv.selected() == listOf(true, false, false) }
        // Only events recorded from here on are compared.
        val seen = events.size
        a.click(R.id.aliWayImage)
        a.click(R.id.payButton)
        waitUntil("cancel") { dialog() == "取消支付..." }
        // the selected goods are paid for, and only the shown view's receiver reports the WeChat result
        a.sendBroadcast(Intent("weixin.pay").setPackage(a.packageName).putExtra("pay", false)).also { idle() }
        // The new events come to 1 click + 1 Alipay cancel + 1 broadcast cancel = 3, all for the
        // 98.0 item.
        assertEquals(listOf("payClick(永久VIP,98.0)") + List(2) { "payCancel(永久VIP,98.0)" }, events.drop(seen))
        // goods loaded empty: pay does nothing
        a.shown.getViewModel<PayViewModel>().goodsLiveData.value = emptyList()
        // Pressing pay with an empty goods list must create no order; the sleep gives a stray
        // request time to reach the backend before the id is compared.
        val order = server.lastOrderId()
        a.click(R.id.payButton)
        Thread.sleep(300)
        idle()
        assertEquals(order, server.lastOrderId())
    }

    @Test
    fun gates() {
        // Starts signed out with an empty store.
        val a = openMain()
        val f = a.shown as BaseFragment
        var ran = 0
        // Each blocked gate returns false without running the block; the comment gate first asks
        // for a review, and its negative button continues to dest, which is then popped.
        fun gate(comment: Boolean, dest: Int) {
            assertFalse(if (comment) f.checkComment { ran++ } else f.checkVip { ran++ })
            idle()
            if (comment) button(BUTTON_NEGATIVE)
            assertEquals(dest, a.dest)
            a.back()
        }
        // While signed out, both gates lead to login; the dialog checked next is the review prompt
        // that the comment gate showed.
        gate(false, R.id.loginFragment)
        gate(true, R.id.loginFragment)
        assertEquals("五星好评免费试用该功能哦亲！", dialog())
        signIn()
        // Signed in without VIP, both gates lead to the pay screen instead.
        gate(false, R.id.payFragment)
        gate(true, R.id.payFragment)
        assertFalse(f.checkComment { ran++ })
        idle()
        // Agreeing to review stores comment_flag and opens a market: link; from then on the
        // comment gate passes and runs its block.
        button(BUTTON_POSITIVE)
        assertTrue(Paper.book().read("comment_flag", false)!!)
        assertEquals("market", shadowOf(a).nextStartedActivity.data!!.scheme)
        assertTrue(f.checkComment { ran++ })
        // With comment_switch off, the comment gate passes even without the flag; these two passes
        // bring ran to 2.
        Paper.book().write("comment_flag", false)
        Paper.book().write("comment_switch", false)
        assertTrue(f.checkComment { ran++ })
        assertEquals(2, ran)
        signIn(vip = true)
        // A VIP passes both gates, bringing ran to 4.
        assertTrue(f.checkVip { ran++ })
        assertTrue(f.checkComment { ran++ })
        assertEquals(4, ran)
    }
}
